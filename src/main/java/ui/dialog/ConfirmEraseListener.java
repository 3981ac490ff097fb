/*
 * Dismisses the delete dialog, then refreshes the binder's host and its document list. The
 * dialog's callback must be a DownloadProgress whose own callback is a DocumentManagerBinder.
 */
package ui.dialog;

import android.view.View;

import app.docs.download.DownloadProgress;
import app.document.ui.DocumentManagerBinder;

public final class ConfirmEraseListener implements View.OnClickListener {
    public final DeleteDocsDialog dialog;

    public ConfirmEraseListener(DeleteDocsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        DocumentManagerBinder binder = ((DocumentManagerBinder) ((DownloadProgress) dialog.callback).callback);
        binder.host.refresh();
        binder.host.documentList.update();
    }
}
