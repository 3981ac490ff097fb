/*
 * Turns a JSON array into UserInfo matches, one per element, in array order.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchMatches {
    public ArrayList<UserInfo> matches = new ArrayList<>();

    public SearchMatches(JSONArray array) throws JSONException {
        for(int i = 0; i < array.length(); ++i) {
            UserInfo match = new UserInfo();
            // Each element must be a JSON object; otherwise optJSONObject gives null and the next
            // line throws NullPointerException. A missing match key gives rank -1.
            JSONObject json = array.optJSONObject(i);
            match.rank = json.optInt("match", -1);
            match.description = json.optString("highlight");
            match.title = json.optString("match_type");
            this.matches.add(match);
        }

    }
}
