/*
 * Passes its runtime class to ClassChecks.throwIfMissing when given null JSON, and otherwise reads
 * nothing.
 */
package app.levels2;

import app.json.ClassChecks;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParsable {
    public JsonParsable(JSONObject json) throws JSONException {
        if (json == null) {
            ClassChecks.throwIfMissing(getClass());
        }
    }
}
