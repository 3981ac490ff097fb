/*
 * A continuation queued on a pending task. When the task completes, it hands the real continuation
 * to the chosen executor instead of running it directly.
 */
package app.tasks;

import java.util.concurrent.Executor;

public final class DispatchingContinuation implements Continuation<Object, Void> {
    public final Continuation continuation;
    public final Executor executor;
    public final TaskCompletionSource completionSource;

    public DispatchingContinuation(TaskCompletionSource completionSource, Continuation continuation,
            Executor executor) {
        this.completionSource = completionSource;
        this.continuation = continuation;
        this.executor = executor;
    }

    @Override
    public final void continueWith(Task<Object> task) throws Exception {
        final TaskCompletionSource completionSource = this.completionSource;
        final Continuation continuation = this.continuation;
        Executor executor = this.executor;
        try {
            executor.execute(new ContinuationTaskRunnable(completionSource, continuation, task));
        } catch (Exception e) {
            completionSource.setError(new ExecutorException(e));
        }
    }
}
