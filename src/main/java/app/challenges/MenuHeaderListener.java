/*
 * A single callback; the caller works out the count before passing it.
 */
package app.challenges;

/**
 * The menu screen's header: shows how many world badges are pending.
 */
public interface MenuHeaderListener {
    void updateWorldBadge(int pendingWorldBadges);
}
