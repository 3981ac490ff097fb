/*
 * Wraps an exception thrown while handing work to an executor, with a fixed message.
 */
package app.tasks;

public final class ExecutorException extends RuntimeException {
    public ExecutorException(Exception e) {
        super("An exception was thrown by an Executor", e);
    }
}
