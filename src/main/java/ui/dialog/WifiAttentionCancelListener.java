/*
 * Cancel button of WifiAttentionDialog: it closes the dialog and calls notifyCompletion on the
 * DocumentationManager held as callback, without starting the download service.
 */
package ui.dialog;

import android.view.View;

import app.docs.download.DocumentationManager;

public final class WifiAttentionCancelListener implements View.OnClickListener {

    public final WifiAttentionDialog dialog;

    public WifiAttentionCancelListener(WifiAttentionDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        // As with accept, callback must be a DocumentationManager, and the dismiss happens before
        // the call.
        dialog.dismiss();
        ((DocumentationManager) dialog.callback).notifyCompletion();
    }
}
