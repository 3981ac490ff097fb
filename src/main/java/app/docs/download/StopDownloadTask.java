package app.docs.download;

import android.content.Context;
import android.content.Intent;

import app.document.ui.FolderRefreshCallback;

import com.zenmeren.wikiquiz.docs.download.FileDownloaderService;

/**
 * Posted task that stops FileDownloaderService and then asks the owner's host to refresh, if a
 * completion callback is set.
 */
public final class StopDownloadTask implements Runnable {

    public final DocumentationManager owner;

    public StopDownloadTask(DocumentationManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DocumentationManager manager = this.owner;
        Context context = manager.context;
        Context appContext = FileDownloaderService.appContext;
        context.stopService(new Intent(context, FileDownloaderService.class));
        // unbindService throws IllegalArgumentException when the static serviceConnection is not
        // currently bound through this context.
        context.unbindService(FileDownloaderService.serviceConnection);
        DocumentationManager.Callback callback = this.owner.completionCallback;
        if (null != callback) ((FolderRefreshCallback)callback).refreshHost();

    }
}
