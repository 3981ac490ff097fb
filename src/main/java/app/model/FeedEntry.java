/*
 * Builds a feed entry from one JSON object, keeping the did_it flag, an optional ranking id and at
 * most one content item taken from the game, test or document object.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedEntry {
    public boolean didIt;
    public ContentItem item;
    /** The id of the entry's ranking; null when it has none. */
    private final Long ranking;

    public FeedEntry(JSONObject json) throws JSONException {
        json.optString("id");
        json.optInt("type");
        json.optBoolean("enabled");
        this.didIt = json.optBoolean("did_it");
        // A ranking_id that is present but is JSON null or not a number gives 0 from optLong
        // rather than null; only a missing key gives null.
        this.ranking = json.has("ranking_id") ? json.optLong("ranking_id") : null;
        ContentItem content;
        // The keys are tried in the order game, test, document, so JSON that has both game and
        // test uses only game.
        if(json.optJSONObject("game") != null) {
            content = new ContentItem(json.optJSONObject("game"));
        } else if(json.optJSONObject("test") != null) {
            content = new ContentItem(json.optJSONObject("test"));
        } else if(json.optJSONObject("document") != null) {
            content = new ContentItem(json.optJSONObject("document"));
        } else {
            content = null;
        }

        if(content != null) {
            content.isLoaded = true;
        }

        this.item = content;
    }

    public Long getRanking() { return ranking; }
}
