package task;

/**
 * The task that a TaskListener report is about.
 */
public interface TaskContext {
}
