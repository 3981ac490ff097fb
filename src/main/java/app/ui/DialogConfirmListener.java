/*
 * Dialog click handler that ignores which button was pressed and calls logoutAndRestart on the
 * SessionManager it was given, using the activity captured at construction.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final SessionManager owner;

    public DialogConfirmListener(SessionManager sessionManager, Activity activity) {
        this.owner = sessionManager;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.owner.logoutAndRestart(this.activity);
    }
}
