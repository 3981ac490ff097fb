/*
 * Click handler that dismisses the NetworkConnectionDialog it holds. The clicked view is ignored,
 * so any view can use it as its listener.
 */
package app.ui;

import android.view.View;

import app.dialog.NetworkConnectionDialog;

public final class DialogDismissButtonListener implements View.OnClickListener {
    public final NetworkConnectionDialog dialog;

    public DialogDismissButtonListener(NetworkConnectionDialog networkConnectionDialog) {
        this.dialog = networkConnectionDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
