/*
 * A promise-style task that completes once, with a result, an error or a cancellation, under its
 * own lock. On completion it runs the continuations queued on it, and continuations added
 * afterwards run at once. Both paths use the serial executor, so continuation code runs on the
 * completing or registering thread, inline for up to fifteen nested levels.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Task<TResult> {

    /**
     * Shared with BackgroundExecutors, so its inline depth counter is kept per thread across all
     * tasks.
     */
    public static final BackgroundExecutors.SerialExecutor immediateExecutor = BackgroundExecutors.instance.sequentialExecutor;

    /**
     * Pre-completed tasks for common constant results.
     */
    public static Task<?> EMPTY = new Task<>(null);
    public static Task<Boolean> TRUE = new Task<>(Boolean.TRUE);
    public static Task<Boolean> FALSE = new Task<>(Boolean.FALSE);

    static {
        new Task<>(true);
    }

    public final Object lock = new Object();
    public boolean cancelled;
    public boolean completed;
    public TResult result;
    public Exception error;
    /**
     * Pending continuations. The list is set to null once they have run; by then completed is
     * true, so no path touches the list again.
     */
    public ArrayList continuations = new ArrayList<>();

    public Task() {
    }

    public Task(TResult value) {
        trySetResult(value);
    }

    public Task(boolean cancelled) {
        trySetCancelled();
    }

    /**
     * Returns at once. If the executor throws on submission, the task fails with an
     * ExecutorException instead of the exception reaching the caller.
     */
    public static <TResult> Task<TResult> call(final Callable<TResult> callable, Executor executor) {
        TaskCompletionSource tcs = new TaskCompletionSource(0);
        try {
            executor.execute(new CallableTaskRunnable(tcs, callable));
        } catch (Exception e) {
            tcs.setError(new ExecutorException(e));
        }
        return (Task<TResult>) tcs.task;
    }

    public static <TResult> Task<TResult> forError(Exception error) {
        Task<TResult> task = new Task<>();
        boolean errorSet;
        synchronized (task.lock) {
            errorSet = false;
            if (!task.completed) {
                task.completed = true;
                task.error = error;
                task.lock.notifyAll();
                task.notifyContinuations();
                errorSet = true;
            }
        }
        if (!errorSet) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
        return task;
    }

    public final <TContinuationResult> Task<TContinuationResult> continueWith(
            final Continuation<TResult, TContinuationResult> continuation) {
        final TaskCompletionSource tcs = new TaskCompletionSource(0);
        Executor executor = immediateExecutor;
        boolean completed;
        // The completed flag is read and the continuation queued within one lock hold. Completion
        // cannot slip in between and leave a continuation that never runs.
        synchronized (lock) {
            synchronized (lock) {
                completed = this.completed;
            }
            if (!completed) {
                continuations.add(new DispatchingContinuation(tcs, continuation, executor));
            }
        }
        if (completed) {
            try {
                executor.execute(new ContinuationTaskRunnable(tcs, continuation, this));
            } catch (Exception e) {
                tcs.setError(new ExecutorException(e));
            }
        }
        return (Task<TContinuationResult>) tcs.task;
    }

    public final Exception getError() {
        Exception error;
        synchronized (lock) {
            error = this.error;
        }
        return error;
    }

    public final boolean isFaulted() {
        boolean hasFaulted;
        synchronized (lock) {
            hasFaulted = this.getError() != null;
        }
        return hasFaulted;
    }

    public final void notifyContinuations() {
        synchronized (lock) {
            // Runs while holding the lock, so with the inline executor each continuation executes
            // before the completing call returns. An exception from one continuation stops the
            // rest and propagates to the caller that completes the task.
            for (Continuation continuation : (ArrayList<Continuation>) continuations) {
                try {
                    continuation.continueWith(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            continuations = null;
        }
    }

    /**
     * Returns false without changing anything when the task has already finished, so the first
     * completion wins.
     */
    public final boolean trySetCancelled() {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            cancelled = true;
            lock.notifyAll();
            notifyContinuations();
            return true;
        }
    }

    public final boolean trySetResult(TResult result) {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            this.result = result;
            lock.notifyAll();
            notifyContinuations();
            return true;
        }
    }
}
