package app.docs.download;

import android.content.Context;
import android.content.Intent;

import com.zenmeren.wikiquiz.docs.download.EraseDownloadsService;

/**
 * Posted task that stops EraseDownloadsService and then releases its static connection.
 */
public final class StopEraseTask implements Runnable {

    public final DownloadProgress owner;

    public StopEraseTask(DownloadProgress owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DownloadProgress progress = this.owner;
        Context context = progress.context;
        Context appContext = EraseDownloadsService.boundContext;
        context.stopService(new Intent(context, EraseDownloadsService.class));
        // The connection must currently be bound through this context, or unbindService throws
        // IllegalArgumentException.
        context.unbindService(EraseDownloadsService.connection);

    }
}
