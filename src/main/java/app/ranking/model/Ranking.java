/*
 * Model of one ranking built from a JSON object, with its top users and categories. The
 * constructor walks the object's keys in whatever order the iterator yields, fills the field for
 * each known key and ignores the rest, so absent keys leave a null id and titles and the empty
 * lists set by the initializers.
 */
package app.ranking.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import static app.ui.GameJsonParser.optNonNullString;

public final class Ranking {
    /**
     * Not assigned by the JSON constructor, so it stays 0 unless set elsewhere.
     */
    public int index;
    public Long id;
    public String title;
    public String subtitle;
    public ArrayList<RankingUser> topUsers = new ArrayList<>();
    public ArrayList<RankingCategory> categories = new ArrayList<>();

    public Ranking(){}

    public Ranking(JSONObject in) throws Exception {
        Iterator<String> iterator = in.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if("ranking_id".equals(key)) {
                // The id is parsed from its string form; non-numeric text throws
                // NumberFormatException, which the constructor passes on.
                this.id = Long.valueOf(optNonNullString(in, key));
            } else if("title".equals(key)) {
                this.title = optNonNullString(in, key);
            } else if("subtitle".equals(key)) {
                this.subtitle = optNonNullString(in, key);
            } else if("icon".equals(key)) {
                String icon = optNonNullString(in, key);
            } else if("selected_icon".equals(key)) {
                String selectedIcon = optNonNullString(in, key);
            } else if("top".equals(key)) {
                JSONArray top = in.optJSONArray(key);
                ArrayList<RankingUser> topUsers = new ArrayList<>();
                // Entries that are not objects or lack a user object are skipped, so the list can
                // be shorter than the array.
                for(int i=0; i<top.length(); i++) {
                    JSONObject topItem = top.optJSONObject(i);
                    if(topItem != null) {
                        JSONObject user = topItem.optJSONObject("user");
                        if(user != null) {
                            topUsers.add(new RankingUser(user));
                        }
                    }
                }
                this.topUsers = topUsers;
            } else if("ranking_categories".equals(key)) {
                JSONArray categories = in.optJSONArray(key);
                ArrayList<RankingCategory> rankingCategories = new ArrayList<>();
                // Each object entry is unwrapped from its ranking_category member before parsing.
                for(int i=0; i<categories.length(); i++) {
                    JSONObject categoryItem = categories.optJSONObject(i);
                    if(categoryItem != null) {
                        rankingCategories.add(new RankingCategory(categoryItem.optJSONObject("ranking_category")));
                    }
                }
                this.categories = rankingCategories;
            }
        }
    }
}
