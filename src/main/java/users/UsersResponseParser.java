/*
 * Turns a JSON reply into a UsersResponse. parseResponse from the base handler runs first, and
 * resultObject is read only afterwards. Each entry of its "users" array becomes a User filled by
 * GameJsonParser.readUserDetails, and "total" is copied.
 */
package users;

import app.model.User;
import app.ui.GameJsonParser;
import service.JsonResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UsersResponseParser extends JsonResponseHandler {
    @Override
    public final Object convert(String json) {
        UsersResponse response = new UsersResponse();
        this.parseResponse(json, response);
        ArrayList<User> users = new ArrayList<>();
        if (this.resultObject != null) {
            // optJSONArray returns null when "users" is missing or not an array, and the loop
            // is then skipped.
            JSONArray usersArray = this.resultObject.optJSONArray("users");
            for (int index = 0; usersArray != null && index < usersArray.length(); index++) {
                try {
                    JSONObject userJson = usersArray.getJSONObject(index);
                    if (userJson != null) {
                        User user = new User();
                        GameJsonParser.readUserDetails(user, userJson);
                        users.add(user);
                    }
                } catch (JSONException exception) {
                    // A malformed entry is logged and skipped, so the remaining entries still
                    // parse.
                    exception.printStackTrace();
                }
            }
        }

        // With no result the total is 0, and optInt also yields 0 when "total" is absent or not
        // numeric.
        response.total = this.resultObject != null ? this.resultObject.optInt("total") : 0;
        response.users = users;
        return response;
    }
}
