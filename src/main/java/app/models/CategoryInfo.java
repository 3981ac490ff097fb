/*
 * Reads one category's name, color, icon list, answer count and correct-ratio progress from a JSON
 * object.
 */
package app.models;

import app.base.JsonModel;
import app.util.KeyboardUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryInfo extends JsonModel {
    public String iconList;
    public String name;
    public int totalAnswers;
    public int color;
    public int correctRatioProgress;

    public CategoryInfo(final JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        jsonObject.optLong("id");
        name = jsonObject.optString("name");
        // The only key here read with getString, so a missing "color" throws JSONException; a '#'
        // is prefixed before parsing, while the opt reads default to empty or 0.
        color = KeyboardUtils.parseColor("#" + jsonObject.getString("color"));
        iconList = jsonObject.optString("icon_list");
        totalAnswers = jsonObject.optInt("total_answers");
        jsonObject.optInt("total_questions");
        correctRatioProgress = jsonObject.optInt("correct_ratio_progress");
    }
}
