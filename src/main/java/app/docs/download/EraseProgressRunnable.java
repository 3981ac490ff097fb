/*
 * Broadcasts a SEND_ERASE_PROGRESS intent reporting that an erase has finished: progress is always
 * 100, and the downloaded and total extras are both the service's eraseSize after
 * NetworkUtils.round, sent through LocalBroadcast on the service's static boundContext.
 */
package app.docs.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.util.LocalBroadcast;
import app.intents.IntentFactory;
import app.util.NetworkUtils;

import com.zenmeren.wikiquiz.docs.download.EraseDownloadsService;

public final class EraseProgressRunnable implements Runnable {
    public final EraseDownloadsService service;

    @Override
    public final void run() {
        Context context = EraseDownloadsService.boundContext;
        float eraseSize = service.eraseSize;
        Intent intent = IntentFactory.create("SEND_ERASE_PROGRESS");
        Bundle bundle = new Bundle();
        bundle.putFloat("PROGRESS", 100.0f);
        // Downloaded and total carry the same value, so receivers see the operation as complete.
        bundle.putFloat("B_DOWNLOADED", NetworkUtils.round(eraseSize));
        bundle.putFloat("B_TOTAL", NetworkUtils.round(eraseSize));
        intent.putExtras(bundle);
        LocalBroadcast.getInstance(context).sendBroadcast(intent);
    }
    public EraseProgressRunnable(EraseDownloadsService eraseDownloadsService) {
        this.service = eraseDownloadsService;
    }
}
