/*
 * Turns the raw answer of a level request into a LevelUpResponse. The shared flags are read first,
 * and then the "level" object, when present, is copied into a new HashtagItem.
 */
package l7;

import org.json.JSONObject;

import app.model.HashtagItem;
import app.ui.GameJsonParser;
import c8.LevelUpResponse;
import service.JsonResponseHandler;
import service.ServiceResponse;

/** Reads the answer to a LevelRequest: the "level" object of the result into a level record. */
public final class LevelParser extends JsonResponseHandler<ServiceResponse> {

    public final int type;

    public LevelParser(int type) {
        this.type = type;
    }

    @Override
    public final ServiceResponse convert(String rawResult) {
        LevelUpResponse response = new LevelUpResponse();
        parseResponse(rawResult, response);
        // This must come after parseResponse, which sets resultObject; a missing result or a
        // missing "level" both give null here.
        JSONObject levelJson = resultObject != null ? resultObject.optJSONObject("level") : null;
        if (levelJson != null) {
            response.level = new HashtagItem();
            GameJsonParser.readLevel(response.level, levelJson);
        } else {
            // An answer without a level object is marked failed, whatever the flags said.
            response.success = false;
        }
        return response;
    }
}
