/*
 * Takes one untyped result object from a finished piece of work.
 */
package app.tasks;

/**
 * Receives the result of a piece of work; TaskCompletionSource completes its task with it.
 */
public interface ResultCallback {
    void setResult(Object result);
}
