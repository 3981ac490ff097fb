package app.util2;

/**
 * The message dialogs of DialogUtils, under the name that some screens use.
 */
public final class MessageDialogs extends DialogUtils {
}
