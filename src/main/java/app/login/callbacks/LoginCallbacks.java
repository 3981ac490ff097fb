package app.login.callbacks;

/**
 * The screen that a GdprLegalDialog reports the accepted policies to; MenuActivity is the one
 * that the dialog's listeners expect.
 */
public interface LoginCallbacks {
}
