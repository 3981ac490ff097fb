/*
 * Runs a callable on an executor thread and settles the completion source with the outcome.
 */
package app.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

public final class CallableTaskRunnable implements Runnable {

    public final TaskCompletionSource completionSource;
    public final Callable callable;

    public CallableTaskRunnable(TaskCompletionSource completionSource, Callable callable) {
        this.completionSource = completionSource;
        this.callable = callable;
    }

    @Override
    public final void run() {
        try {
            completionSource.setResult(callable.call());
        } catch (CancellationException e) {
            completionSource.setCancelled();
        } catch (Exception e) {
            completionSource.setError(e);
        }
    }
}
