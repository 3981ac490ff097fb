/*
 * Parses one group entry of a ranking's top list from JSON, setting a field for each known key and
 * ignoring the others.
 */
package app.ranking.model;

import java.util.Iterator;

import org.json.JSONObject;

import app.model.ScoreTypes;

import static app.ui.GameJsonParser.optNonNullString;

public final class RankingGroup {
    public Long id;
    public String name;
    public String value;
    public double points;
    public int pointsUnit;
    public boolean profile;

    public RankingGroup(JSONObject in) {
        Iterator<String> iterator = in.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if("id".equals(key)) {
                this.id = Long.valueOf(optNonNullString(in, key));
            } else if("name".equals(key)) {
                this.name = optNonNullString(in, key);
            } else if("value".equals(key)) {
                this.value = optNonNullString(in, key);
            } else if("points".equals(key)) {
                // Points arrive as text and go through Double.valueOf, so "12.5" gives 12.5 and
                // non-numeric text throws NumberFormatException.
                this.points = Double.valueOf(optNonNullString(in, key));
            } else if("pointsUnit".equals(key)) {
                // The unit name is mapped to an int by ScoreTypes.typeFromName.
                this.pointsUnit = ScoreTypes.typeFromName(optNonNullString(in, key));
            } else if("profile".equals(key)) {
                // Missing or unconvertible values give false.
                this.profile = in.optBoolean(key, false);
            }
        }
    }
}
