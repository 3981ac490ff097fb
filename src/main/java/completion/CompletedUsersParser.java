/*
 * Turns a completed-users body into a TileLayout: parseResponse runs first, then each object in
 * the result's "users" array becomes a User tile.
 */
package completion;

import app.model.User;
import service.JsonResponseHandler;
import tiles.TileLayout;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads the users who completed a document into a TileLayout: "users" and their "total".
 */
public final class CompletedUsersParser extends JsonResponseHandler {
    public final int kind;

    public CompletedUsersParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object convert(String content) {
        TileLayout layout = new TileLayout();
        parseResponse(content, layout);
        if (resultObject != null) {
            JSONArray users = resultObject.optJSONArray("users");
            // A missing array ends the loop at once and leaves no tiles; an entry that is not an
            // object makes getJSONObject throw, and the catch skips just that entry.
            for (int i = 0; users != null && i < users.length(); i++) {
                try {
                    layout.tiles.add(new User(users.getJSONObject(i)));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            // Without a usable "total", count falls back to the number of tiles read, so three
            // parsed users give 3.
            layout.count = resultObject.optInt("total", layout.tiles.size());
        }
        return layout;
    }
}
