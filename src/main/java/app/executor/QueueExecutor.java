/*
 * Serializes work: a single drain task at a time on the delegate runs the queued runnables in
 * order until the queue empties.
 */
package app.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;

/**
 * Runs the queued runnables one after another, in order, on the delegate executor.
 */
public class QueueExecutor implements Executor {
    private final Executor executor;
    private final BlockingQueue<Runnable> queue;
    private boolean running;

    public QueueExecutor(Executor executor, BlockingQueue<Runnable> queue) {
        this.executor = executor;
        this.queue = queue;
    }

    @Override
    public void execute(Runnable runnable) {
        queue.offer(runnable);
        synchronized (queue) {
            // A drain that is already running will pick up the runnable just offered.
            if (running) return;
            running = true;
        }
        executor.execute(this::drain);
    }

    private void drain() {
        while (true) {
            Runnable next;
            synchronized (queue) {
                next = queue.poll();
                if (next == null) {
                    // Reset under the queue lock, so the next execute starts a new drain.
                    running = false;
                    return;
                }
            }
            next.run();
        }
    }
}
