/*
 * A mutable outcome holder built through two factories: success sets the flag, and error stores
 * the message while success keeps its default of false.
 */
package app.sync;

/**
 * Outcome of a database operation: success, or an error with its message.
 */
public class DbResult {
    public boolean success;
    public String message;

    public static DbResult success() {
        DbResult result = new DbResult();
        result.success = true;
        return result;
    }

    public static DbResult error(String message) {
        DbResult result = new DbResult();
        result.message = message;
        return result;
    }

    public final boolean isSuccess() {
        return success;
    }
}
