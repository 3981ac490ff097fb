/*
 * Turns a JSON response into a FolderResponse. After the base class parses the shared fields, the
 * result object, if present, becomes a Folder stored in the document field. Any exception while
 * building it marks the response unsuccessful instead of propagating.
 */
package net.ellazo;

import app.model.Folder;
import org.json.JSONObject;
import service.JsonResponseHandler;

public final class DocumentResponseParser extends JsonResponseHandler {
    @Override
    public final Object convert(String json) {
        FolderResponse response = new FolderResponse();
        this.parseResponse(json, response);
        try {
            JSONObject result = this.resultObject;
            if (result != null) {
                response.document = new Folder(result, true, "");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            response.success = false;
        }
        return response;
    }
}
