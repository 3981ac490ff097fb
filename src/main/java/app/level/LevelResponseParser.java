/*
 * Converts a levels reply into a LevelResponse, reading each entry of the levels array through
 * GameJsonParser.readLevel into a HashtagItem.
 */
package app.level;

import app.model.HashtagItem;

import app.ui.GameJsonParser;

import service.JsonResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LevelResponseParser extends JsonResponseHandler {

    @Override
    public Object convert(String response) {
        LevelResponse res = new LevelResponse();
        parseResponse(response, res);
        if (resultObject != null) {
            JSONArray levelsJson = resultObject.optJSONArray("levels");
            if (levelsJson != null) {
                ArrayList<HashtagItem> levels = new ArrayList<>();
                // Each entry is parsed on its own: getJSONObject throws for a non-object entry,
                // which is logged and skipped so the remaining levels still load.
                for (int i = 0; i < levelsJson.length(); i++) {
                    try {
                        JSONObject levelJson = levelsJson.getJSONObject(i);
                        if (levelJson != null) {
                            HashtagItem item = new HashtagItem();
                            GameJsonParser.readLevel(item, levelJson);
                            levels.add(item);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                res.levels = levels;
            } else {
                // A reply lacking the levels array is marked failed, while a missing result object
                // keeps whatever parseResponse set.
                res.success = false;
            }
        }
        return res;
    }
}
