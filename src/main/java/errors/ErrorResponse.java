package errors;

/**
 * Failure that BaseService hands to ServiceCallback.onError: a code and the message to show.
 */
public class ErrorResponse {

    public final int code;
    public final String message;

    public ErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
