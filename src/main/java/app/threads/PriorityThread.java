/*
 * A thread that sets its own process thread priority before running the given target.
 */
package app.threads;

public final class PriorityThread extends Thread {
    public PriorityThread(Runnable target, String name) {
        super(target, name);
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(10);
        super.run();
    }
}
