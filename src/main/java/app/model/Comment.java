/*
 * Builds a comment from a server JSON object. Id, document id, text, icon, author id, username,
 * publish date and reply target go into the base record's fieldValues under the table's columns;
 * likes and mentions go into plain collections. The current user's like and authorship checks
 * compare the session user id with these stored values.
 */
package app.model;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.json.ClassChecks;
import app.ui.SessionManager;

public final class Comment extends ProfileRecord {
    /**
     * Distinct ids from like_user_world_ids; the set drops repeats.
     */
    public HashSet<Long> likeUserIds;
    /**
     * Maps a mentioned user id to its label. If an id repeats, the later label replaces the
     * earlier one.
     */
    public HashMap<Long, String> mentions;
    /** When the comment was last written, as the server dates it. */
    public Date updatedAt;
    /**
     * Returns milliseconds since the epoch. The cast expects a Date under publishedDateColumn,
     * which the JSON constructor always stores.
     */
    public final long getTimestamp()
    {
        return ((Date) fieldValues.get(table.publishedDateColumn)).getTime();
    }

    /**
     * Relies on likeUserIds, which only the JSON constructor fills. contains compares Long values
     * with equals, so a boxed id matches by value.
     */
    public final boolean isLikedByCurrentUser() {
        Long userId = SessionManager.getInstance().getUserId();
        return likeUserIds.contains(userId);
    }

    public final boolean isAuthoredByCurrentUser() {
        Long userId = SessionManager.getInstance().getUserId();
        // Compares the stored author id with the session user id; the constructor fills it from
        // user_world_id.
        return fieldValues.get(table.userIdColumn).equals(userId);
    }

    /**
     * A null argument leads to ClassChecks.throwIfMissing and then a NullPointerException. Missing
     * keys give opt defaults instead of errors.
     */
    public Comment(JSONObject m) throws JSONException
    {
        if (m == null) {
            ClassChecks.throwIfMissing(Comment.class);
            throw new NullPointerException();
        }
        setLinkedValue(m.optLong("id"));
        setRank(m.optLong("document_id"));
        String val = m.optString("comment");
        setComment(val);
        String xx = m.optString("icon");
        fieldValues.put(table.iconColumn, xx);
        Long worldId = m.optLong("user_world_id");
        fieldValues.put(table.userIdColumn, worldId);
        xx = m.optString("username");
        fieldValues.put(table.usernameColumn, xx);
        // the server sends the date in seconds
        Date cc = new Date(m.optLong("date") * 1000);
        // The server date is in seconds: a date of 1500 becomes 1500000 ms, and a missing date
        // gives 0, the epoch.
        fieldValues.put(table.publishedDateColumn, cc);
        // updatedAt is the same Date object as the stored publish date, so changing either changes
        // both.
        updatedAt = cc;
        // Defaults to -1 when response_to_id is absent, instead of the 0 that optLong would give.
        Long uu =  m.optLong("response_to_id", -1);
        fieldValues.put(table.responseToIdColumn, uu);

        HashSet<Long> likeUserWorldIds = new HashSet<>();
        JSONArray likeUserWorldIdsArray = m.optJSONArray("like_user_world_ids");
        if(null != likeUserWorldIdsArray)
        {
            // Non-numeric entries read as 0, and repeats collapse, so [5, 5, 7] gives {5, 7}.
            for(int i = 0; i < likeUserWorldIdsArray.length(); i++)
            {
                Long likeUserWorldId = likeUserWorldIdsArray.optLong(i);
                likeUserWorldIds.add(likeUserWorldId);
            }
        }
        this.likeUserIds = likeUserWorldIds;

        HashMap<Long, String> mentions = new HashMap<>();
        JSONArray mentionsArray = m.optJSONArray("mentions");
        if(null != mentionsArray)
        {
            for(int i = 0; i < mentionsArray.length(); i++)
            {
                Long userId = mentionsArray.optJSONObject(i).optLong("id");
                String username = mentionsArray.optJSONObject(i).optString("label");
                mentions.put(userId, username);
            }
        }
        this.mentions = mentions;
    }

    public Comment() {}

    // The comment text under the names that the parser and the lists use.
    public final void setComment(String text) { setLabel(text); }
    public final String getText() { return getLabel(); }
    public final String getBody() { return getLabel(); }
}
