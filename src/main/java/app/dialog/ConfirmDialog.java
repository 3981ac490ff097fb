/*
 * Adds nothing to NetworkConnectionDialog: the message and button text pass straight through.
 */
package app.dialog;

import android.content.Context;

/**
 * A message with one button that closes it, as NetworkConnectionDialog shows it.
 */
public class ConfirmDialog extends NetworkConnectionDialog {

    public ConfirmDialog(Context context, String message, String buttonText) {
        super(context, message, buttonText);
    }
}
