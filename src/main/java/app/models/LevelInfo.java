/*
 * Reads one level's name, icon, number, minimum ratio, minimum answers and color from a JSON
 * object, requiring most keys to be present.
 */
package app.models;

import app.base.JsonModel;
import app.util.KeyboardUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class LevelInfo extends JsonModel {
    public String name;
    public String icon;
    public int level;
    public int minRatio;
    public int minAnswer;
    public int color;

    public LevelInfo(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        // name stays null when the key is absent or JSON null, instead of optString's empty-string
        // default.
        if (jsonObject.has("name") && !jsonObject.isNull("name")) {
            this.name = jsonObject.optString("name");
        }

        this.icon = jsonObject.getString("icon");
        this.level = jsonObject.optInt("level");
        // Like icon, min_ratio, min_answer and color, these keys must be present as integers or a
        // JSONException is thrown.
        jsonObject.getInt("min_points");
        jsonObject.getInt("max_points");
        this.minRatio = jsonObject.getInt("min_ratio");
        this.minAnswer = jsonObject.getInt("min_answer");
        this.color = KeyboardUtils.parseColor("#" + jsonObject.getString("color"));
    }
}
