/*
 * Wraps androidx's LocalBroadcastManager so that intents stay inside the process. Every call goes
 * straight to the manager. getInstance builds a new wrapper each time, but all wrappers reach the
 * same process-wide manager. A receiver registered through one wrapper therefore hears intents
 * sent through another.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Broadcasts inside the app's process, through androidx's LocalBroadcastManager.
 */
public final class LocalBroadcast {
    private final LocalBroadcastManager manager;

    private LocalBroadcast(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Cheap to call repeatedly: only the wrapper is new, the manager behind it is shared.
     */
    public static LocalBroadcast getInstance(Context context) {
        return new LocalBroadcast(context);
    }

    /**
     * True when at least one registered receiver's filter matched the intent.
     */
    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }

    public boolean send(Intent intent) {
        return sendBroadcast(intent);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    /**
     * Must be given the same receiver object that was registered, or nothing is removed.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
