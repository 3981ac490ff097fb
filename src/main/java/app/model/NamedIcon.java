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
                ClassChecks.checkIfLoaded(NamedIcon.class);
                // A null jobj always ends in an exception here; it is not a JSONException, so it
                // reaches the caller.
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
