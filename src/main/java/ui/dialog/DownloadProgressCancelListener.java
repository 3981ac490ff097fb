/*
 * Handles the cancel button of DownloadProgressDialog: it closes the dialog, tells the optional
 * cancel callback, then queues a stop of the download on the manager's handler.
 */
package ui.dialog;

import android.view.View;

import app.docs.download.DocumentationManager;
import app.docs.download.StopDownloadTask;

public final class DownloadProgressCancelListener implements View.OnClickListener {

    public final DownloadProgressDialog dialog;

    public DownloadProgressCancelListener(DownloadProgressDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        dialog.dismiss();
        if (dialog.cancelCallback != null)
            dialog.cancelCallback.onCancelled();

        // The dialog's listener must be a DocumentationManager, or this cast throws
        // ClassCastException; the stop runs later on that handler, after this click returns.
        DocumentationManager manager = (DocumentationManager) dialog.listener;
        manager.handler.post(new StopDownloadTask(manager));
    }
}
