/*
 * A callback run with a finished task. It returns nothing and signals failure by throwing.
 */
package app.tasks;

public interface Continuation<TTaskResult, TContinuationResult> {

    void continueWith(Task<TTaskResult> task) throws Exception;
}
