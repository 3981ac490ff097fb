package ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.holder.ApplicationHolder;
import app.docs.download.DownloadProgress;
import app.docs.download.ShowNoDocsTask;
import app.model.Document;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.docs.download.EraseDownloadsService;

import java.util.Objects;

/**
 * Starts erasing downloaded documents, or reports that there are none.
 */
public final class EraseDownloadsClickListener implements View.OnClickListener {
    public final DeleteDocsDialog dialog;

    public EraseDownloadsClickListener(DeleteDocsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        Document document = dialog.document;
        DownloadProgress progress = (DownloadProgress) dialog.callback;
        // Throws at once if the dialog has no callback.
        Objects.requireNonNull(progress);
        // Erasing runs only when the download directory exists; otherwise the no-documents task is
        // posted.
        if (((WikiQuizApplication) ApplicationHolder.application).getDownloadDirectory().exists()) {
            // The progress dialog is stored on progress before the listener hears the cancel.
            progress.dialog = new ErasedProgressDialog(progress.context, progress, progress.totalBytes, progress.listener);
            progress.listener.onCancel();
            progress.dialog.show();
            Context context = progress.context;
            float eraseSize = progress.totalBytes;
            // Set before binding and starting so the service already has the context.
            EraseDownloadsService.boundContext = context;
            Intent intent = new Intent(context, EraseDownloadsService.class);
            intent.putExtra("ERASE_SIZE", eraseSize);
            intent.putExtra("DOCUMENT", document);
            // Flag 1 is BIND_AUTO_CREATE; startService also keeps the service running after an
            // unbind.
            context.bindService(intent, EraseDownloadsService.connection, 1);
            context.startService(intent);
        } else {
            progress.handler.post(new ShowNoDocsTask(progress));
        }
    }
}
