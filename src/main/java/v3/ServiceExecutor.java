/*
 * One callback that takes the count to show; each implementation decides how to display it.
 */
package v3;

/** A screen that shows the count of pending items of the user's other worlds. */
public interface ServiceExecutor {
    void updateWorldBadge(int pendingWorldBadges);
}
