/*
 * Notifies a listener when a position changes, passing the new position.
 */
package app.challenges;

public interface PositionListener {
    void onPositionChanged(int position);
}
