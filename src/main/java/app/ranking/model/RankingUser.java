/*
 * Parses one ranked user from JSON, setting a field for each known key and ignoring the rest;
 * fields whose keys are absent keep Java defaults: null for objects, 0 for numbers and false for
 * flags.
 */
package app.ranking.model;

import java.util.Iterator;

import org.json.JSONObject;

import app.model.ScoreTypes;

import static app.ui.GameJsonParser.optNonNullString;

public final class RankingUser {
    public Long id;
    public String name;
    public boolean connected;
    public boolean following;
    public double points;
    public int pointsUnit;
    public String icon;
    public String level;
    public String levelIcon;
    public String levelColor;
    public String username;
    public String lastName;
    public String categoryTitle;
    public int chatNotifications;

    public RankingUser(JSONObject in) {
        Iterator<String> iterator = in.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if("id".equals(key)) {
                // Numeric fields arrive as strings: id, points and chat_notifications go through
                // Long.valueOf, Double.valueOf and Integer.valueOf, so non-numeric text throws
                // NumberFormatException out of the constructor.
                this.id = Long.valueOf(optNonNullString(in, key));
            } else if("name".equals(key)) {
                this.name = optNonNullString(in, key);
            } else if("connected".equals(key)) {
                // optBoolean gives false when the value is missing or cannot be read as a boolean.
                this.connected = in.optBoolean(key, false);
            } else if("following".equals(key)) {
                this.following = in.optBoolean(key, false);
            } else if("points".equals(key)) {
                this.points = Double.valueOf(optNonNullString(in, key));
            } else if("pointsUnit".equals(key)) {
                // The unit name is mapped to an int through ScoreTypes.typeFromName.
                this.pointsUnit = ScoreTypes.typeFromName(optNonNullString(in, key));
            } else if("icon".equals(key)) {
                this.icon = optNonNullString(in, key);
            } else if("level".equals(key)) {
                this.level = optNonNullString(in, key);
            } else if("level_icon".equals(key)) {
                this.levelIcon = optNonNullString(in, key);
            } else if("level_color".equals(key)) {
                this.levelColor = optNonNullString(in, key);
            } else if("username".equals(key)) {
                this.username = optNonNullString(in, key);
            } else if("last_name".equals(key)) {
                this.lastName = optNonNullString(in, key);
            } else if("category_item".equals(key)) {
                // Only the nested title is kept; a category_item that is not an object leaves
                // categoryTitle null, and a missing title gives the empty string from optString.
                JSONObject categoryItem = in.optJSONObject("category_item");
                if(categoryItem != null) {
                    this.categoryTitle = categoryItem.optString("title");
                }
            } else if("phone".equals(key)) {
                String phone = optNonNullString(in, key);
            } else if("email".equals(key)) {
                String email = optNonNullString(in, key);
            } else if("chat_notifications".equals(key)) {
                // Integer.valueOf's result is unboxed into the int field.
                this.chatNotifications = Integer.valueOf(optNonNullString(in, key));
            }
        }
    }
}
