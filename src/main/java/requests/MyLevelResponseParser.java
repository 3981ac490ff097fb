/*
 * Turns the raw answer to a level breakdown request into a MyLevelResponse. The shared flags are
 * read first. Then, if a result object exists, the two levels, the progress fraction and each
 * category are read in turn. A level that fails clears success, while a category that fails is
 * only logged and dropped.
 */
package requests;

import app.models.CategoryInfo;
import app.models.LevelInfo;

import java.util.ArrayList;

import mylevel.MyLevelResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.JsonResponseHandler;

/**
 * Reads the answer to MyLevelRequest: "level", "next_level", "progress" and the "categories"
 * array; a level that doesn't parse marks failure, a category that doesn't parse is skipped.
 */
public final class MyLevelResponseParser extends JsonResponseHandler {
    public final int kind;

    public MyLevelResponseParser(int kind) {
        this.kind = kind;
    }

    @Override
    public Object convert(String json) {
        MyLevelResponse response = new MyLevelResponse();
        parseResponse(json, response);
        // Without a result object every field keeps its default: null levels, null categories and
        // progress 0.
        if (resultObject != null) {
            try {
                JSONObject level = resultObject.optJSONObject("level");
                if (level != null) response.favoriteLevel = new LevelInfo(level);
                JSONObject nextLevel = resultObject.optJSONObject("next_level");
                // If "level" throws, "next_level" is never read, so both levels can be left unset.
                if (nextLevel != null) response.currentLevel = new LevelInfo(nextLevel);
            } catch (JSONException e) {
                e.printStackTrace();
                response.success = false;
            }
            // Read outside the try, so progress is kept even when a level failed; a missing key
            // gives 0.
            response.progress = resultObject.optDouble("progress", 0);
            JSONArray categories = resultObject.optJSONArray("categories");
            if (categories != null) {
                // The list is created only when the array exists, so an empty array gives an empty
                // list and a missing one leaves null.
                response.categories = new ArrayList<>();
                for (int i = 0; i < categories.length(); i++) {
                    try {
                        // getJSONObject throws for an element that is not an object, such as a
                        // number, and the loop then moves on to the next index.
                        response.categories.add(new CategoryInfo(categories.getJSONObject(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return response;
    }
}
