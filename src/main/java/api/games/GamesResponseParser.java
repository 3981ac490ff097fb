/*
 * Turns a response body into a GamesResponse. The inherited parseJson fills json, and each object
 * in its "games" array becomes a QuizResult2. getResponse returns the object built by the latest
 * convert call.
 */
package api.games;

import app.model.QuizResult2;
import parsing.ParsedResponse;
import parsing.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamesResponseParser extends ResponseParser {

    public GamesResponse response;

    @Override
    public final Object convert(String data) {
        this.response = new GamesResponse();
        this.parseJson(data);
        try {
            if (this.json != null) {
                final JSONArray games = this.json.optJSONArray("games");
                // An absent or empty array keeps the empty list from the GamesResponse
                // constructor.
                if (games != null && games.length() > 0) {
                    final ArrayList<QuizResult2> games2 = new ArrayList<>();
                    for (int i = 0; i < games.length(); ++i) {
                        try {
                            final JSONObject game = games.getJSONObject(i);
                            if (game != null) {
                                games2.add(new QuizResult2(game));
                            }
                        } catch (JSONException e) {
                            // A malformed entry is skipped and the remaining entries are still
                            // read.
                            e.printStackTrace();
                        }
                    }
                    this.response.games = games2;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            // Any other exception, for example from building a QuizResult2, leaves the list
            // unassigned and marks the response failed.
            this.response.success = false;
        }
        return this.response;
    }

    @Override
    public final ParsedResponse getResponse() {
        return this.response;
    }
}
