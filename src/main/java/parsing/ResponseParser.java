/*
 * Abstract handler whose parseJson fills the subclass's response from the body and keeps the
 * parsed result object in json for the subclass to read. getResponse must already return the
 * response to fill when parseJson runs.
 */
package parsing;

import org.json.JSONObject;

import service.JsonResponseHandler;

/**
 * A response handler that builds its response first and then reads the body's "result" object,
 * kept in json, into it.
 */
public abstract class ResponseParser extends JsonResponseHandler {

    public JSONObject json;

    public abstract ParsedResponse getResponse();

    /**
     * Sets getResponse()'s flags from the body; json is the "result" object, or null.
     */
    public final void parseJson(String data) {
        parseResponse(data, getResponse());
        // Copied only after parseResponse, which is the call that sets resultObject.
        this.json = this.resultObject;
    }
}
