/*
 * Builds a privacy record from a JSON object: seven visibility flags go into the record's columns
 * and the record is saved. The ids listed under visible_categories are then joined with commas and
 * written to shared preferences. The no-argument constructor makes an empty record without
 * touching preferences.
 */
package app.model;

import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sync.ResolvableId;
import storage.SettingsStore;

public final class UserPrivacySettings extends ItemRecord {

    public UserPrivacySettings() {
        super();
    }

    public UserPrivacySettings(JSONObject json, Long userId) throws JSONException {
        ResolvableId idTmp;
        // A null userId stores a null id; otherwise the id is resolved against
        // SessionHolder.rootInstance.
        idTmp = !(userId == null) ? new ResolvableId(userId, SessionHolder.rootInstance) : null;
        this.fieldValues.put(table3.idColumn, idTmp);
        // Clears the cached world relation (its child is the id) so it is looked up again.
        this.setRelation(this.table3.worldRelation, null);
        Boolean tempBool;
        // Absent name, last name, email and phone flags default to hidden, while absent rank,
        // points and level flags default to visible.
        tempBool = json.optBoolean("is_name_visible", false);
        this.fieldValues.put(table3.isNameVisibleColumn, tempBool);
        tempBool = json.optBoolean("is_last_name_visible", false);
        this.fieldValues.put(table3.isLastNameVisibleColumn, tempBool);
        tempBool = json.optBoolean("is_email_visible", false);
        this.fieldValues.put(table3.isEmailVisibleColumn, tempBool);
        tempBool = json.optBoolean("is_phone_visible", false);
        this.fieldValues.put(table3.isPhoneVisibleColumn, tempBool);
        tempBool = json.optBoolean("is_rank_visible", true);
        this.fieldValues.put(table3.isRankVisibleColumn, tempBool);
        tempBool = json.optBoolean("is_points_visible", true);
        this.fieldValues.put(table3.isPointsVisibleColumn, tempBool);
        tempBool = json.optBoolean("is_level_visible", true);
        this.fieldValues.put(table3.isLevelVisibleColumn, tempBool);
        this.markPersisted();
        this.save();
        JSONArray categories = json.optJSONArray("visible_categories");
        ArrayList categoryIds;
        categoryIds = new ArrayList<>();
        if (!(categories == null) && categories.length() > 0) {
            int index;
            index = 0;
            while (index < categories.length()) {
                try {
                    JSONObject category = categories.getJSONObject(index);
                    if (!(category == null)) {
                        // optInt gives 0 for an entry without a numeric id; an element that is not
                        // an object throws JSONException here and is logged and skipped.
                        categoryIds.add(category.optInt("id"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ++index;
            }
        }
        // This runs even when the array is absent or empty, in which case the stored value is
        // overwritten with an empty string.
        SharedPreferences.Editor editor = SettingsStore.getInstance().preferences.edit();
        StringBuilder builder = new StringBuilder();
        int i;
        i = 0;
        while (i < categoryIds.size()) {
            builder.append(String.valueOf(categoryIds.get(i)));
            // Commas go only between ids, so 3, 7 and 12 give "3,7,12".
            if (i < categoryIds.size() - 1) {
                builder.append(",");
            }
            ++i;
        }
        editor.putString("KEY_USER_PRIVACY_VISIBLE_CATEGORIES", builder.toString());
        // commit writes synchronously, on the calling thread.
        editor.commit();
    }

}
