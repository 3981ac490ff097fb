/*
 * parseResponse runs first; then every object in the result's "activities" array becomes a
 * CommentActivity in items.
 */
package feed;

import app.model.CommentActivity;
import service.JsonResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads the "activities" of a feed page into a FeedResponse; a bad entry is skipped.
 */
public final class FeedResponseParser extends JsonResponseHandler {
    @Override
    public final Object convert(String content) {
        FeedResponse response = new FeedResponse();
        parseResponse(content, response);
        JSONArray activities = resultObject != null ? resultObject.optJSONArray("activities") : null;
        // A missing result or array leaves items empty. An entry that is not an object makes
        // getJSONObject throw, and the catch logs it and moves on to the next entry.
        for (int i = 0; activities != null && i < activities.length(); i++) {
            try {
                response.items.add(new CommentActivity(activities.getJSONObject(i)));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return response;
    }
}
