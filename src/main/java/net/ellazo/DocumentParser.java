/*
 * Turns a JSON response into a DocumentResponse. The base class parses the shared fields and
 * exposes the result object, which becomes a ContentItem when present. Any exception while
 * building the item marks the response unsuccessful instead of propagating.
 */
package net.ellazo;

import app.model.ContentItem;
import org.json.JSONObject;
import service.JsonResponseHandler;

public final class DocumentParser extends JsonResponseHandler {
    @Override
    public final Object convert(String json) {
        DocumentResponse response = new DocumentResponse();
        this.parseResponse(json, response);
        try {
            JSONObject result = this.resultObject;
            if (result != null) {
                response.item = new ContentItem(result, true);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            response.success = false;
        }
        return response;
    }
}
