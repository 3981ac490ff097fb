/*
 * Turns the response text into an ObtainLinkResponse: parseResponse fills the shared fields, then
 * link is read from the result object.
 */
package app.links;

import links.ObtainLinkResponse;

import service.JsonResponseHandler;

/**
 * Reads the link that the server made (OBTAIN_LINK); kind 0 is the only kind sent.
 */
public final class ResponseParser extends JsonResponseHandler {
    public final int kind;

    public ResponseParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object convert(String content) {
        ObtainLinkResponse response = new ObtainLinkResponse();
        parseResponse(content, response);
        // A missing result object or link key gives "", never null.
        response.link = resultObject != null ? resultObject.optString("link", "") : "";
        return response;
    }
}
