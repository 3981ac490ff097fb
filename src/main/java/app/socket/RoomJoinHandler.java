/*
 * Handles a new chat message arriving on a joined room. A successful payload with a message object
 * is turned into a ChatMessage. A repeat of the last document and sender pair is skipped.
 * Otherwise the message is broadcast together with its user, the other participant's world id and
 * both room type values. When the message did not come from the signed-in user, the helper also
 * sends a received-message notification and the menu badge is incremented. The last-handled ids
 * live in SocketHelper statics, so every instance of this handler shares the duplicate check.
 */
package app.socket;

import app.challenges.IncrementBadgeRunnable;
import app.model.ChatMessage;
import app.model.User;
import app.ui.SessionManager;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import welrofen.BroadcastSender;

import io.socket.emitter.Emitter.Listener;

import java.util.Date;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RoomJoinHandler implements Listener {
    public final SocketHelper helper;

    public RoomJoinHandler(SocketHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void call(Object... objects) {
        SocketHelper socketHelper = helper;
        Objects.requireNonNull(socketHelper);
        try {
            JSONObject result = (JSONObject) objects[0];
            if (result.getBoolean("success")) {
                if (result.optJSONObject("message") != null) {
                    ChatMessage message = new ChatMessage(result.optJSONObject("message"));
                    Integer typeRoom = null;
                    Integer roomType = null;
                    // If the room object is absent, the second lookup throws and the catch leaves
                    // roomType null while typeRoom keeps its value. Both are passed on as they
                    // stand.
                    try {
                        typeRoom = result.optJSONObject("message").optInt("type_room");
                        roomType = result.optJSONObject("room").optInt("type");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // Ignore the event when it repeats the last handled document and sender.
                    Long lastDocumentId = SocketHelper.lastDocumentId;
                    if (lastDocumentId == null || !lastDocumentId.equals(message.getDocumentId()) || !SocketHelper.lastUserWorldId.equals(message.getSenderId())) {
                        SocketHelper.lastUserWorldId = message.getSenderId();
                        SocketHelper.lastDocumentId = message.getDocumentId();
                        // The value -1 marks a payload without user_world_id. In that case the
                        // message keeps its own comment id, and the value is still compared with
                        // the session user id below.
                        long userWorldId = result.optLong("user_world_id", -1);
                        if (userWorldId != -1) {
                            message.setCommentId(userWorldId);
                        }
                        User user = null;
                        if (result.optJSONObject("user") != null) {
                            user = new User(result.optJSONObject("user"));
                        }

                        long otherWorldId = -1;
                        if (result.optJSONArray("user_worlds_ids") != null) {
                            JSONArray ids = result.optJSONArray("user_worlds_ids");
                            // Only the first two ids are examined. The last of them that differs
                            // from userWorldId wins. For example, ids [5, 9] with userWorldId 5
                            // gives otherWorldId 9.
                            for (int i = 0; i <= 1; i++) {
                                if (ids.optLong(i) != userWorldId) {
                                    otherWorldId = ids.optLong(i);
                                }
                            }
                        }

                        // The notification is time-stamped with the current clock. It is sent only
                        // for messages whose world id differs from the signed-in user's.
                        if (userWorldId != SessionManager.getInstance().getUserId()) {
                            helper.notifyMessageReceived(helper.context, message.getUserId(), new Date().getTime());
                        }

                        // The broadcast is sent for every message that is not a duplicate,
                        // including the user's own.
                        BroadcastSender.sendChatMessageReceived(helper.context, message, userWorldId, user, otherWorldId, roomType, typeRoom);
                        if (userWorldId != SessionManager.getInstance().getUserId()) {
                            MenuActivity menuActivity = helper.menuActivity;
                            if (menuActivity != null) {
                                menuActivity.handler.post(new IncrementBadgeRunnable(menuActivity));
                            }
                        }
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
