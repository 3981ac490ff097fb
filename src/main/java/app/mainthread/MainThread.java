/*
 * A process-wide singleton that reports whether the caller runs on the main thread. It posts work
 * to the main looper through a handler that a helper object creates lazily.
 */
package app.mainthread;

import android.os.Looper;

import app.executor.BaseMainThread;

import java.util.Objects;

public final class MainThread extends BaseMainThread {

    /**
     * Volatile, so the double-checked locking in getInstance gives other threads a fully built
     * instance.
     */
    public static volatile MainThread instance;
    public MainThreadHelper executor = new MainThreadHelper();
    public MainThreadHelper helper = executor;

    public static MainThread getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThread.class) {
            if (instance == null) {
                instance = new MainThread();
            }
        }
        return instance;
    }

    @Override
    public final boolean isMainThread() {
        Objects.requireNonNull(helper);
        // True only when the current thread is the one that runs the main looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public final void post(Runnable command) {
        MainThreadHelper target = helper;
        // the main-thread handler is created lazily on first use
        if (target.mainHandler == null) {
            synchronized (target.lock) {
                if (target.mainHandler == null) {
                    target.mainHandler = MainThreadHelper.createHandler(Looper.getMainLooper());
                }
            }
        }
        target.mainHandler.post(command);
    }
}
