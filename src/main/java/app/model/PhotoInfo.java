/*
 * Holds a photo's id, author name and author page, and the URL taken from the "url_regular" key of
 * a JSON object.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.ClassChecks;

public final class PhotoInfo {

    public String id;
    public String authorName;
    public String authorPage;
    public String url;

    public PhotoInfo(JSONObject json) {
        try {
            if (json != null) {
                this.id = json.optString("id");
                json.optInt("width");
                json.optInt("height");
                this.authorName = json.optString("author_name");
                this.authorPage = json.optString("author_page");
                this.url = json.optString("url_regular");
            } else {
                // A null object raises a NullPointerException through throw null if the check
                // returns, and the JSONException handler lets it through.
                ClassChecks.throwIfMissing(PhotoInfo.class);
                throw null;
            }
        }
        catch (JSONException exc) {
            exc.printStackTrace();
        }
    }
}
