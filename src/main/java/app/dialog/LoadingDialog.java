/*
 * Adds nothing to SpinnerDialog; it only passes the context to the superclass.
 */
package app.dialog;

import android.content.Context;

/**
 * The spinner dialog under the name that document screens give it.
 */
public class LoadingDialog extends SpinnerDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
