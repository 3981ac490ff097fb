/*
 * Reads an article's id and title from a JSON object into public fields; the slug and description
 * keys are read but not kept, and the no-argument constructor leaves both fields null.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.ClassChecks;

public final class ArticleSummary {

    public String id;
    public String title;

    public ArticleSummary(JSONObject json) {
        try {
            if (json != null) {
                this.id = json.optString("id");
                json.optString("slug");
                this.title = json.optString("title");
                json.optString("description");
            } else {
                // A null object ends in an exception: if the check returns, throw null raises a
                // NullPointerException, which the JSONException handler does not catch.
                ClassChecks.throwIfMissing(ArticleSummary.class);
                throw null;
            }
        }
        catch (JSONException exc) {
            exc.printStackTrace();
        }
    }

    public ArticleSummary() {

    }
}
