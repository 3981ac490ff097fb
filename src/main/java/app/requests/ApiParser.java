/*
 * Converts a raw answer into a plain ServiceResponse that only the inherited parseResponse fills,
 * so callers get the common response flags and no body data.
 */
package app.requests;

import service.JsonResponseHandler;
import service.ServiceResponse;

/** Parser for the answer to ApiRequest(userId), the login count increase: only the common response flags. */
public final class ApiParser extends JsonResponseHandler<ServiceResponse> {

    public final int type;

    public ApiParser(int type) {
        this.type = type;
    }

    @Override
    public final ServiceResponse convert(String rawResult) {
        ServiceResponse response = new ServiceResponse();
        parseResponse(rawResult, response);
        return response;
    }
}
