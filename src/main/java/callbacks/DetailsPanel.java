/*
 * Offers two callbacks: onResult for a value, onFailure for an exception.
 */
package callbacks;

/**
 * Receives the outcome of a Job run by CallbackRunnable.
 */
public interface DetailsPanel {

    void onResult(Object result);

    void onFailure(Exception e);
}
