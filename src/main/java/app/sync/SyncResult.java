package app.sync;

/**
 * Outcome of a sync run: either success or error.
 */
public enum SyncResult {
    /**
     * The sync has been completed successfully.
     */
    SUCCESS,

    /**
     * Any sync that did not complete successfully.
     */
    ERROR;
}
