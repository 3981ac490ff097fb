/*
 * Builds one registration-form field from a server JSON object by copying five keys into the
 * fields it inherits from ChoiceItem.
 */
package app.model;

import org.json.JSONObject;

/**
 * One custom field of the world's registration form: its label (key), the profile field it
 * fills (text, e.g. "email" or "telephone"), whether it is required, its order and its kind
 * (count, read through FieldTypes).
 */
public final class ProfileFieldRecord extends ChoiceItem {
    /**
     * Every read uses an opt method, so a missing key gives an empty label or name, false for
     * required and 0 for order and type; it never throws.
     */
    public ProfileFieldRecord(JSONObject json) {
        this.key = json.optString("label");
        this.text = json.optString("name");
        this.selected = json.optBoolean("required");
        this.index = json.optInt("order");
        this.count = json.optInt("type");
    }
}
