/*
 * mainHandler is volatile, so once set it is visible to every thread; createHandler builds an
 * asynchronous Handler on the looper given.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the lazily made main-thread handler of MainThread and the lock that guards its creation.
 */
public final class MainThreadHelper {
    public final Object lock = new Object();
    public volatile Handler mainHandler;

    public static Handler createHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}
