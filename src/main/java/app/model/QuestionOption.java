/*
 * Fills a ChoiceItem from JSON, storing the id as decimal text; absent keys get org.json defaults
 * and count is always 4.
 */
package app.model;

import org.json.JSONObject;

public final class QuestionOption extends ChoiceItem {
    public String text3;

    public QuestionOption(JSONObject json) {
        this.text = Long.toString(json.optLong("id"));
        this.selected = json.optBoolean("required");
        this.index = json.optInt("sort_order");
        this.text3 = json.optString("text");
        this.count = 4;
    }
}
