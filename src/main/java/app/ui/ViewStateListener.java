/*
 * Callbacks for changes in enabled state, an active-of-total range, and visibility.
 */
package app.ui;

public interface ViewStateListener {
    void onEnabledChanged(boolean enabled);

    void onRangeChanged(int active, int total);

    void onVisibilityChanged(boolean visible);
}
