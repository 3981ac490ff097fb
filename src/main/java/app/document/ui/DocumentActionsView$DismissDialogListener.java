/*
 * Closes the confirm dialog it was built with whenever the view it listens to is clicked; the play
 * action uses it as that dialog's cancel listener.
 */
package app.document.ui;

import android.view.View;

import app.dialog.ConfirmDialog;

public final class DocumentActionsView$DismissDialogListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public DocumentActionsView$DismissDialogListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
