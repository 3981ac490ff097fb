/*
 * Builds a feed item for a comment activity from a JSON object, copying each known key into
 * fieldValues under the matching feedTable column and keeping the removal flag and mentions as
 * plain fields. The no-argument constructor leaves all of these unset.
 */
package app.model;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentActivity extends BaseParcelItem {
    public boolean commentRemoved;

    public HashMap<Long, String> mentions;

    public CommentActivity() {
        super();
    }

    public CommentActivity(JSONObject jSONObject) throws JSONException {
        // The date arrives in seconds and Date takes milliseconds, so 1000 becomes 1000000; a
        // missing key reads as 0.
        Date createdAt = new Date(jSONObject.optLong("date") * 1000L);
        this.fieldValues.put(feedTable.dateColumn, createdAt);

        String activityType = jSONObject.optString("activity_type");
        this.fieldValues.put(feedTable.activityTypeColumn, activityType);

        // The opt calls do not throw on missing keys; absent numbers are stored as boxed 0 rather
        // than null.
        Long userId = jSONObject.optLong("user_id");
        this.fieldValues.put(feedTable.userIdColumn, userId);

        String userAvatar = jSONObject.optString("user_avatar");
        this.fieldValues.put(feedTable.userAvatarColumn, userAvatar);

        String userName = jSONObject.optString("user_name");
        this.fieldValues.put(feedTable.userNameColumn, userName);

        Long worldId = jSONObject.optLong("world_id");
        this.fieldValues.put(feedTable.worldIdColumn, worldId);

        Long userWorldId = jSONObject.optLong("user_world_id");
        this.fieldValues.put(feedTable.userWorldIdColumn, userWorldId);

        String worldName = jSONObject.optString("world_name");
        this.fieldValues.put(feedTable.worldNameColumn, worldName);

        Long documentId = jSONObject.optLong("document_id");
        this.fieldValues.put(feedTable.documentIdColumn, documentId);

        Long commentId = jSONObject.optLong("comment_id");
        this.fieldValues.put(feedTable.commentIdColumn, commentId);

        String commentContent = jSONObject.optString("comment_text");
        this.fieldValues.put(feedTable.commentTextColumn, commentContent);

        this.commentRemoved = jSONObject.optBoolean("comment_removed");

        HashMap<Long, String> mentions = new HashMap<>();
        JSONArray mentionsJSON = jSONObject.optJSONArray("mentions");
        // Each mention is an object with an id and a label; an absent array leaves an empty map,
        // and a repeated id keeps the last label.
        if (mentionsJSON != null)
            for (int i = 0; i < mentionsJSON.length(); i++)
                mentions.put(mentionsJSON.optJSONObject(i).optLong("id"), mentionsJSON.optJSONObject(i).optString("label"));

        this.mentions = mentions;
    }
}
