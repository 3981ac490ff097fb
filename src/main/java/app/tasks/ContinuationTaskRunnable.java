/*
 * Runs a continuation against a finished task and settles a second task. That task gets a null
 * result on a normal return, is cancelled on a CancellationException, and gets an error on any
 * other Exception.
 */
package app.tasks;

import java.util.concurrent.CancellationException;

public final class ContinuationTaskRunnable implements Runnable {
    public final TaskCompletionSource completionSource;
    public final Continuation continuation;
    public final Task task;

    public ContinuationTaskRunnable(TaskCompletionSource completionSource, Continuation continuation, Task task) {
        this.completionSource = completionSource;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            continuation.continueWith(task);
            // The continuation returns nothing, so a successful dependent task always completes
            // with null.
            completionSource.setResult(null);
        } catch (CancellationException e) {
            completionSource.setCancelled();
        } catch (Exception e) {
            completionSource.setError(e);
        }
    }
}
