package app.identity;

/**
 * A user as shown on screen: a display name, and a way to refresh it.
 */
public interface UserIdentity {
    String getDisplayName();

    void refresh();
}
