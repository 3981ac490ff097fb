package app.model;

import app.json.ClassChecks;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built from a JSON object; a missing key gives an empty string rather than null, through
 * optString.
 */
public final class NamedIcon {
    public String itemId;
    public String iconUrl;
    public String itemName;

    public NamedIcon(JSONObject jobj) {
        try {
            if (jobj == null) {
                ClassChecks.throwIfMissing(NamedIcon.class);
                // A null jobj always ends in the JSONException above, which the catch below
                // prints; the fields stay null.
                throw null;
            }
            itemId = jobj.optString("id");
            iconUrl = jobj.optString("icon");
            // icon_size is read but not kept
            jobj.optInt("icon_size");
            itemName = jobj.optString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
