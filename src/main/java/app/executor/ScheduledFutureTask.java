/*
 * Adapts a FutureTask to the ScheduledFuture interface so it can be returned wherever a scheduled
 * future is expected. Running, cancelling and result retrieval all delegate to the wrapped task.
 * The two timing methods throw UnsupportedOperationException, so the object works as a plain
 * future but cannot be ordered by delay.
 */
package app.executor;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nullable;

public final class ScheduledFutureTask<V> implements RunnableFuture<V>, ScheduledFuture<V> {
    public final FutureTask<V> task;

    public ScheduledFutureTask(Callable<V> callable) {

        this.task = new FutureTask<>(callable);
    }

    /**
     * After the runnable finishes normally, get returns the given result, which may be null.
     */
    public ScheduledFutureTask(Runnable runnable, @Nullable V result) {

        this.task = new FutureTask<>(runnable, result);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return task.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return task.isCancelled();
    }

    @Override
    public boolean isDone() {
        return task.isDone();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return task.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return task.get(timeout, unit);
    }

    @Override
    public void run() {
        // FutureTask runs its work only while still new, so repeated calls after completion or
        // cancellation do nothing.
        task.run();
    }

    @Override
    public long getDelay(TimeUnit unit) {
        // Any caller that asks for a delay, or sorts these tasks by delay as a DelayQueue does,
        // gets this exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public int compareTo(Delayed another) {
        throw new UnsupportedOperationException();
    }
}
