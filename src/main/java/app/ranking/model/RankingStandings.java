/*
 * Parses ranking standings from JSON: the total, the user's position and a top list split into
 * users and groups. Keys are handled in the iterator's order; total and userPosition stay null
 * when absent, and both top lists stay null unless a top key is present.
 */
package app.ranking.model;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import static app.ui.GameJsonParser.optNonNullString;

public final class RankingStandings {
    public Long total;
    public Long userPosition;
    public ArrayList<RankingUser> topUsers;
    public ArrayList<RankingGroup> topGroups;

    public RankingStandings(JSONObject in) {
        Iterator<String> in_keys = in.keys();
        while (in_keys.hasNext()) {
            String in_key = in_keys.next();
            if("ranking_id".equals(in_key)) {
                Long rankinId = Long.valueOf(optNonNullString(in, in_key));
            } else if("ranking_name".equals(in_key)) {
                String rankingName = optNonNullString(in, in_key);
            } else if("ranking_category_id".equals(in_key)) {
                Long rankingCategoryId = Long.valueOf(optNonNullString(in, in_key));
            } else if("ranking_category_name".equals(in_key)) {
                String rankingCategoryName = optNonNullString(in, in_key);
            } else if("total".equals(in_key)) {
                // Numeric values are parsed from their string form and throw NumberFormatException
                // on other text.
                this.total = Long.valueOf(optNonNullString(in, in_key));
            } else if("user_position".equals(in_key)) {
                this.userPosition = Long.valueOf(optNonNullString(in, in_key));
            } else if("group_id".equals(in_key)) {
                Long groupId = Long.valueOf(optNonNullString(in, in_key));
            } else if("group_name".equals(in_key)) {
                String groupName = optNonNullString(in, in_key);
            } else if("top".equals(in_key)) {
                JSONArray top = in.optJSONArray(in_key);
                ArrayList<RankingUser> topUsers = new ArrayList<>();
                ArrayList<RankingGroup> topGroups = new ArrayList<>();
                // A top value that is not an array still yields two empty lists instead of null.
                if(top != null) {
                    for(int i=0; i<top.length(); i++) {
                        JSONObject topItem = top.optJSONObject(i);
                        if(topItem != null) {
                            // An entry with a user member counts as a user even if it also has a
                            // group, and entries with neither are dropped; for example [{user},
                            // {group}, {}] gives one user and one group.
                            if(topItem.has("user")) {
                                topUsers.add(new RankingUser(topItem.optJSONObject("user")));
                            } else if(topItem.has("group")) {
                                topGroups.add(new RankingGroup(topItem.optJSONObject("group")));
                            }
                        }
                    }
                }
                this.topUsers = topUsers;
                this.topGroups = topGroups;
            }
        }
    }
}
