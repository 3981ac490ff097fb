/*
 * Receives bind and unbind callbacks for a service connection; each of its two callbacks only
 * writes a log entry under one fixed tag, and the binder it receives is not stored.
 */
package com.zenmeren.wikiquiz.docs.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.util.AppLogger;

public final class DownloadServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        AppLogger.logWithTag("FileDownloaderService", "onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        AppLogger.logWithTag("FileDownloaderService", "onServiceDisconnected");
    }

}
