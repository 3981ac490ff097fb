/*
 * Conversation record that can be built empty, around one participant, or from a JSON object,
 * keeping its values in the inherited fieldValues map keyed by columns. The type column steers
 * parsing: types 2 and 3 read icon, title, color and a users array, any other type reads a single
 * user, and every type may add a last message.
 */
package app.model;

import java.util.ArrayList;
import java.util.Iterator;

import app.ui.SessionManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Conversation extends ChatRoom {
    public static ArrayList<Conversation> conversations;
    public boolean selected;

    public Conversation() {
    }

    public final boolean isDirect() {
        return getType2().equals(Integer.valueOf(1));
    }

    public final Integer getType2() {
        // A missing type counts as 1, so isDirect is true for a conversation whose type was never
        // stored.
        return this.fieldValues.get(this.columns.typeColumn) == null ? 1 : ((Integer) this.fieldValues.get(this.columns.typeColumn));
    }

    public final boolean hasUser(Long userId) {
        // Linear scan using equals, so an equal Long in another object still matches; an empty
        // user list gives false.
        Iterator it = getUsers().iterator();
        while (it.hasNext()) {
            if (((User) it.next()).getId().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    public Conversation(User chatParticipant) {
        addUser(chatParticipant);
    }

    public Conversation(JSONObject json) throws JSONException {
        setParentId(Long.valueOf(json.optLong("id")));
        // optInt yields 0 when type is absent, and 0 is stored rather than null, so such a JSON
        // conversation is not direct and takes the single-user branch.
        Integer i = Integer.valueOf(json.optInt("type"));
        this.fieldValues.put(this.columns.typeColumn, i);
        Long l = Long.valueOf(json.optLong("user_pointer"));
        this.fieldValues.put(this.columns.userPointerColumn, l);
        l = Long.valueOf(json.optLong("other_user_pointer"));
        this.fieldValues.put(this.columns.otherUserPointerColumn, l);
        setType(json.optInt("total_unread_messages"));
        // write_enabled defaults to true when the key is absent.
        Boolean b = Boolean.valueOf(json.optBoolean("write_enabled", true));
        this.fieldValues.put(this.columns.writeEnabledColumn, b);
        if (getType2().equals(Integer.valueOf(2)) || getType2().equals(Integer.valueOf(3))) {
            String icon = json.optString("icon");
            this.fieldValues.put(this.columns.iconColumn, icon);
            String title = json.optString("title");
            this.fieldValues.put(this.columns.titleColumn, title);
            String color = json.optString("color");
            this.fieldValues.put(this.columns.colorColumn, color);
            JSONArray usersJSON = json.optJSONArray("users");
            if (usersJSON != null) {
                for (int x = 0; x < usersJSON.length(); x++) {
                    addUser(new User(usersJSON.getJSONObject(x)));
                }
            }
        } else {
            JSONObject participantJSON = json.optJSONObject("user");
            // A user whose user_world_id equals the session's user id is skipped, as is an absent
            // user object.
            if (participantJSON != null && participantJSON.optLong("user_world_id") != SessionManager.getInstance().getUserId()) {
                addUser(new User(participantJSON));
            }
        }
        JSONObject lastMessageJSON = json.optJSONObject("last_message");
        if (lastMessageJSON != null) {
            addMessage(new ChatMessage(lastMessageJSON));
        }
    }

    /**
     * Boolean.TRUE.equals makes a null from isActive read as false.
     */
    public final boolean canWrite() { return Boolean.TRUE.equals(isActive()); }
    public final String getIcon() { return (String) fieldValues.get(columns.iconColumn); }
}
