/*
 * Cancel handler for the space warning. It dismisses the dialog and then calls notifyCompletion on
 * the dialog's listener, which must be a DocumentationManager.
 */
package ui.dialog;

import android.view.View;

import app.docs.download.DocumentationManager;

public final class CancelClickListener implements View.OnClickListener {
    public final SpaceWarningDialog dialog;

    public CancelClickListener(SpaceWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        ((DocumentationManager) dialog.listener).notifyCompletion();
    }
}
