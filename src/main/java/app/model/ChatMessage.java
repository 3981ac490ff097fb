/*
 * A chat message record that can be built empty or from a JSON object. It answers display
 * questions by comparing its sender id with the session user: whether the message is the user's
 * own, which member sent it, which date to show and which bubble background to draw.
 */
package app.model;

import com.iseazy.esgapp.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.json.ClassChecks;
import app.sync.ResolvableId;
import app.ui.SessionManager;

public final class ChatMessage extends ActivityRecord {
    public boolean enabled = true;

    public Attachment sender;
    /** The shared document of a document message, once fetched. */
    public GameResumeTable document;

    public ChatMessage(){
    }

    public final boolean isMine() {
        return getSenderId().equals(SessionManager.getInstance().getUserId());
    }

    public ChatMessage(JSONObject model) throws JSONException {
        if (model != null) {

            // optLong returns 0 for a missing key, and the id is wrapped in a ResolvableId tied to
            // DocumentTable3.instance.
            Long id = model.optLong("id");
            if (id == null) {
                fieldValues.put(table9.idColumn, null);
            } else {
                fieldValues.put(table9.idColumn, new ResolvableId(id, DocumentTable3.instance));
            }

            setRelation(table9.chatroomParentRelation, null);

            setActivityType(model.optInt("type"));

            setAvatarId(model.optLong("room_id"));

            // send_date is in seconds and is scaled to milliseconds; for example, 90 becomes a
            // Date at 90000 ms.
            setCreatedAt(new Date(model.optLong("send_date") * 1000));

            // A missing or zero receive_date leaves the world time unset.
            if (model.optLong("receive_date")!= 0) {
                setWorldTime(new Date(model.optLong("receive_date") * 1000));
            }

            setWorldName(model.optString("payload"));

            setCommentId(model.optLong("user_world_id"));

            if (model.optJSONArray("user_worlds_ids") != null) {
                JSONArray arr;
                arr = model.optJSONArray("user_worlds_ids");
                // The listed participant ids are read; any id is accepted.
                for (int i = 0; i < arr.length(); i++) {
                    arr.optLong(i);
                }
            }
        } else {
            // A null model reads no fields and is passed to ClassChecks.throwIfMissing.
            ClassChecks.throwIfMissing(ChatMessage.class);
        }
    }

    /** A document message (type 2) carries its document's id as its payload; other messages have none. */
    public final Long getDocumentId() {
        // Integer.valueOf(2).equals tolerates a null type, but a non-numeric payload makes
        // Long.valueOf throw NumberFormatException.
        return Integer.valueOf(2).equals(getActivityType()) ? Long.valueOf(getWorldName()) : null;
    }

    public final boolean isOwnMessage() {
        return getSenderId().equals(SessionManager.getInstance().getUserId());
    }

    public final long getTimeMillis()  {
        return getCreatedAt().getTime();
    }

    public final User findSender(ArrayList<User> members) {
        // The session user is matched first and returned from the session without scanning
        // members; after that, null or empty members give null.
        if (SessionManager.getInstance().getUserId() == getSenderId().longValue()) {
            return SessionManager.getInstance().getCurrentUser();
        }
        if (members == null || members.size() <= 0) {
            return null;
        }
        for (User member : members) {
            if (getSenderId().equals(member.getLongProperty())) {
                return member;
            }
        }
        return null;
    }

    public final Date getDisplayDate() {
        if (SessionManager.getInstance().getUserId() == getSenderId().longValue()) {
            return getCreatedAt();
        } else {
            // Messages from others show the stored send date column, while the user's own messages
            // show createdAt.
            return (Date) this.fieldValues.get(table9.sendDateColumn);
        }
    }

    public final int getBubbleDrawable(boolean hasUserNext, boolean hasFriendNext, boolean shouldHaveTail) {
        // shouldHaveTail is tested before the document check, so a type 2 message with a tail gets
        // a text bubble. For example, the user's own type 1 message with hasUserNext false gets
        // the first user bubble, and a friend's with hasFriendNext true gets the middle friend
        // bubble. Any other type without a tail gives -1.
        if (getActivityType().equals(1) || getActivityType().equals(3) || shouldHaveTail) {
            if (isMine() && !hasUserNext) {
                return R.drawable.bg_chat_first_message_user;
            } else if (isMine()) {
                return R.drawable.bg_chat_middle_message_user;
            } else {
                if (!hasFriendNext) {
                    return R.drawable.bg_chat_last_message_friend;
                } else {
                    return R.drawable.bg_chat_middle_message_friend;
                }
            }
        } else if (getActivityType().equals(2)) {
            if (isMine() && !hasUserNext) {
                return R.drawable.bg_chat_first_message_user_document;
            } else if (isMine()) {
                return R.drawable.bg_chat_middle_message_user_document;
            } else {
                return R.drawable.bg_chat_message_friend_document;
            }
        } else {
            return -1;
        }
    }

}
