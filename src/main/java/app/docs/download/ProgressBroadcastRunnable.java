/*
 * Reports download progress to local listeners: run logs the downloaded byte count against the
 * service's total, then broadcasts a countdown_broadcast intent carrying the progress value, the
 * downloaded amount and the total. Progress and downloaded values are fixed at construction, while
 * the total is read from the service when run executes. The service's static appContext supplies
 * the LocalBroadcast instance.
 */
package app.docs.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.util.LocalBroadcast;
import app.intents.IntentFactory;
import app.util.AppLogger;
import app.util.NetworkUtils;

import com.zenmeren.wikiquiz.docs.download.FileDownloaderService;

public final class ProgressBroadcastRunnable implements Runnable {
    public final long downloadedBytes;
    public final float progress;
    public final float downloaded;
    public final FileDownloaderService service;

    @Override
    public final void run() {
        AppLogger.info(new StringBuilder("[FileDownloadService] Complete: ").append(this.downloadedBytes).append("/").append(service.downloadSize).append(" (").append(this.progress).append(")").toString());
        Context context = FileDownloaderService.appContext;
        float currentProgress = this.progress;
        float bytesDownloaded = this.downloaded;
        float bytesTotal = service.downloadSize;
        Intent intent = IntentFactory.create("countdown_broadcast");
        Bundle bundle = new Bundle();
        bundle.putFloat("PROGRESS", currentProgress);
        // Both byte values pass through NetworkUtils.round before being sent as floats under
        // B_DOWNLOADED and B_TOTAL.
        bundle.putFloat("B_DOWNLOADED", NetworkUtils.round(bytesDownloaded));
        bundle.putFloat("B_TOTAL", NetworkUtils.round(bytesTotal));
        intent.putExtras(bundle);
        LocalBroadcast.getInstance(context).sendBroadcast(intent);
    }

    public ProgressBroadcastRunnable(FileDownloaderService fileDownloaderService, long downloadedBytes, float progress, float downloaded) {
        this.service = fileDownloaderService;
        this.downloadedBytes = downloadedBytes;
        this.progress = progress;
        this.downloaded = downloaded;
    }
}
