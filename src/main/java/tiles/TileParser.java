/*
 * Converts a JSON response string into a TilePath. parseResponse fills the shared response fields
 * and resultObject, then an optional "path" object is built into a Course.
 */
package tiles;

import app.model.Course;

import org.json.JSONObject;

import service.JsonResponseHandler;

public final class TileParser extends JsonResponseHandler {
    @Override
    public final Object convert(String data) {
        TilePath response = new TilePath();
        parseResponse(data, response);

        // With no resultObject or no "path" key, the response is returned with path still null.
        if (resultObject != null) {
            JSONObject jsonPath = resultObject.optJSONObject("path");
            if (jsonPath != null) {
                try {
                    response.path = new Course(jsonPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A path that Course cannot build marks the response unsuccessful, but the
                    // response is still returned, with path null.
                    response.success = false;
                }
            }
        }

        return response;
    }
}
