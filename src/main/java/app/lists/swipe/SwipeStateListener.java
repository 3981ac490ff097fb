/*
 * Position-based callbacks for swipe events. onIdle and onReset do nothing by default; subclasses
 * must implement the five abstract ones.
 */
package app.lists.swipe;

public abstract class SwipeStateListener {
    public void onIdle(int position) {
    }

    public void onReset(int position) {
    }

    public abstract void onDragStart(int position);

    public abstract void onSwipeLeft(int position);

    public abstract void onSwipeRight(int position);

    public abstract void onSwiped(int position);

    public abstract void onDragEnd(int position);
}
