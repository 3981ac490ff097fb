/*
 * Relays a read-pointer update from the socket. On success it takes user_world_id,
 * other_user_pointer and room_id from the payload and broadcasts them through the helper's context
 * as a chat-messages-read notice.
 */
package app.socket;

import app.util.AppLogger;

import welrofen.BroadcastSender;

import io.socket.emitter.Emitter.Listener;

import org.json.JSONException;
import org.json.JSONObject;

public final class PointerUpdateHandler implements Listener {
    public final SocketHelper helper;

    public PointerUpdateHandler(SocketHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void call(Object... objects) {
        try {
            AppLogger.log("SocketHelper_event: respuesta actualizacion puntero");
            JSONObject result = (JSONObject) objects[0];
            // getLong throws JSONException when a field is missing, so a partial payload
            // broadcasts nothing.
            if (result.getBoolean("success")) {
                long userWorldId = result.getLong("user_world_id");
                long otherUserPointer = result.getLong("other_user_pointer");
                long roomId = result.getLong("room_id");
                // The arguments go in the order room, user world, pointer, which differs from the
                // order the fields are read.
                BroadcastSender.sendChatMessagesRead(helper.context, roomId, userWorldId, otherUserPointer);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
