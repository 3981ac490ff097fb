/*
 * Abstract hook to test for, and post work to, the main thread.
 */
package app.executor;

/**
 * Checks for and posts work to the main thread.
 */
public abstract class BaseMainThread {
    public abstract boolean isMainThread();

    public abstract void post(Runnable command);
}
