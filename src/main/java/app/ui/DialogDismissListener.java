/*
 * Closes the held NetworkConnectionDialog on any click, whatever view it was attached to.
 */
package app.ui;

import android.view.View;

import app.dialog.NetworkConnectionDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final NetworkConnectionDialog dialog;

    public DialogDismissListener(NetworkConnectionDialog networkConnectionDialog) {
        this.dialog = networkConnectionDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
