/*
 * Callback contract for reporting a task's progress and its final result with a success flag.
 */
package factory;

import task.TaskContext;

public interface TaskListener {
    void onProgress(TaskContext task, int progress);

    void onFinished(TaskContext task, int result, boolean success);
}
