/*
 * Hands parsing to api.request.RequestCallback and mirrors its parse state, so callers that read
 * this handler's fields see the same results.
 */
package search;

import service.JsonResponseHandler;

/**
 * Parses a response as api.request.RequestCallback does for the same kind (2: a list of users).
 */
public final class RequestCallback extends JsonResponseHandler {
    public final api.request.RequestCallback parser;

    public RequestCallback(int kind) {
        parser = new api.request.RequestCallback(kind);
    }

    @Override
    public final Object convert(String json) {
        Object response = parser.convert(json);
        // Both fields are copied after convert has run, so they reflect this body rather than an
        // earlier one.
        lastResponse = parser.lastResponse;
        resultObject = parser.resultObject;
        return response;
    }
}
