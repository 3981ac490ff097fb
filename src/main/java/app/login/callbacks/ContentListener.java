package app.login.callbacks;

/**
 * Marks the screen that hosts the app's content after login (MenuActivity); it is the
 * LoginCallbacks that a GdprLegalDialog reports to.
 */
public interface ContentListener extends LoginCallbacks {
}
