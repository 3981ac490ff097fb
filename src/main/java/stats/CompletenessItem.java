/*
 * Builds one completeness entry from a JSON object.
 */
package stats;

import org.json.JSONObject;

/**
 * One category's completeness, as listed on the completeness screen.
 */
public final class CompletenessItem {

    public long id;
    public String name;
    public String color;
    public int completeness;

    /**
     * Missing keys never throw: id and completeness fall back to 0, and name and color to an empty
     * string.
     */
    public CompletenessItem(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
        color = json.optString("color");
        completeness = json.optInt("completeness");
    }
}
