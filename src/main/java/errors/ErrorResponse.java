/*
 * The constructor stores the code and puts the same message string both in the inherited message
 * field and in data.
 */
package errors;

import service.ServiceResponse;

/**
 * A failed request as handed to ServiceCallback.onError: a code (0 when there is none) and the
 * message to show; data carries the same message for callers that read it there.
 */
public class ErrorResponse extends ServiceResponse {

    public int code;
    public Object data;

    public ErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
        this.data = message;
    }
}
