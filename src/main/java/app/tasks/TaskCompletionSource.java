/*
 * The producer side of a task. It completes the wrapped task and turns a second completion attempt
 * into an IllegalStateException.
 */
package app.tasks;

import java.util.LinkedHashSet;

public final class TaskCompletionSource implements ResultCallback {

    public final Object task;

    /**
     * Kind 1 builds a LinkedHashSet instead of a Task. Every completion method casts to Task, so
     * they need a source built with any other kind, as the task code does with 0.
     */
    public TaskCompletionSource(int kind) {
        if (kind != 1) {
            task = new Task();
            return;
        }
        task = new LinkedHashSet<Object>();
    }

    public final void setCancelled() {
        if (!((Task) task).trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    public final void setError(Exception error) {
        Task task = ((Task) this.task);
        synchronized (task.lock) {
            if (task.completed) {
                throw new IllegalStateException("Cannot set the error on a completed task.");
            } else {
                task.completed = true;
                task.error = error;
                task.lock.notifyAll();
                task.notifyContinuations();
            }
        }
    }

    @Override
    public final void setResult(Object result) {
        if (!((Task) task).trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }
}
