/*
 * Parses a ranking category's id and name from a JSON object, ignoring other keys; a non-numeric
 * id throws NumberFormatException and absent keys leave null.
 */
package app.ranking.model;

import java.util.Iterator;

import org.json.JSONObject;

import static app.ui.GameJsonParser.optNonNullString;

public final class RankingCategory {
    public Long id;
    public String name;

    public RankingCategory(JSONObject in) throws Exception {
        Iterator<String> iterator = in.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if("id".equals(key)) {
                this.id = Long.valueOf(optNonNullString(in, key));
            } else if("name".equals(key)) {
                this.name = optNonNullString(in, key);
            }
        }
    }
}
