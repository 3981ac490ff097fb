/*
 * A single call that returns a result or throws; any checked exception is allowed.
 */
package work;

/**
 * Work that CallbackRunnable runs before it reports the result to a DetailsPanel.
 */
public interface Job {

    Object execute() throws Exception;
}
