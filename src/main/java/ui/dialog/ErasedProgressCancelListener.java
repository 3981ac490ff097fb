/*
 * Handles the cancel button of ErasedProgressDialog: it closes the dialog, reports completion to
 * the erase listener, then queues a stop of the erase on the progress object's handler.
 */
package ui.dialog;

import android.view.View;

import app.docs.download.DownloadProgress;
import app.docs.download.StopEraseTask;

public final class ErasedProgressCancelListener implements View.OnClickListener {

    public final ErasedProgressDialog dialog;

    public ErasedProgressCancelListener(ErasedProgressDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        dialog.dismiss();
        // Unlike the download cancel path there is no null check here: erasedListener must be set,
        // and callback must be a DownloadProgress for the cast below.
        dialog.erasedListener.onComplete();
        DownloadProgress downloadProgress = (DownloadProgress) dialog.callback;
        downloadProgress.handler.post(new StopEraseTask(downloadProgress));
    }
}
