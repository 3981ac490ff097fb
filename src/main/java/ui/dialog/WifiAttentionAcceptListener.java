/*
 * Accept button of WifiAttentionDialog: it closes the dialog, then starts the download service
 * through the dialog's callback.
 */
package ui.dialog;

import android.view.View;

import app.docs.download.DocumentationManager;

public final class WifiAttentionAcceptListener implements View.OnClickListener {

    public final WifiAttentionDialog dialog;

    public WifiAttentionAcceptListener(WifiAttentionDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        // callback must be a DocumentationManager, or the cast on the next line throws
        // ClassCastException.
        dialog.dismiss();
        ((DocumentationManager) dialog.callback).startDownloadService();
    }
}
