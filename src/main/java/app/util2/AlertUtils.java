/*
 * Offers DialogUtils' one-button message dialog as showAlert, with the arguments passed on in the
 * same order.
 */
package app.util2;

import android.content.Context;

/**
 * The message dialogs of DialogUtils, under the name that some screens use.
 */
public final class AlertUtils extends DialogUtils {

    /** Shows the message with one button that closes it. */
    public static void showAlert(Context context, String message, String buttonTitle) {
        showMessageDialog(context, message, buttonTitle);
    }
}
