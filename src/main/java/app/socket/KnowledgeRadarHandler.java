/*
 * Handles the knowledge radar reply from the socket. It logs the event and the current socket id.
 * When the JSON payload reports success, it reads cat_id and posts a CategoryRefreshTask onto the
 * knowledge activity's handler, so the refresh runs on that handler's thread rather than the
 * socket's. Parse and cast failures are printed and otherwise ignored.
 */
package app.socket;

import app.contracts.EditorStore;
import app.util.AppLogger;

import com.zenmeren.wikiquiz.knowledge.CategoryRefreshTask;
import com.zenmeren.wikiquiz.knowledge.MyKnowledgeActivity;

import io.socket.emitter.Emitter.Listener;

import org.json.JSONException;
import org.json.JSONObject;

public final class KnowledgeRadarHandler implements Listener {
    public final SocketHelper helper;

    public KnowledgeRadarHandler(SocketHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void call(Object... objects) {
        AppLogger.log("SocketHelper_event: respuesta Knowledge radar");
        AppLogger.log("SocketHelper_id: " + SocketHelper.socket.id());

        try {
            JSONObject result = (JSONObject) objects[0];
            if (result.getBoolean("success")) {
                long catId = result.getLong("cat_id");
                EditorStore editorStore = helper.editorStore;
                if (editorStore != null) {
                    // The helper's editorStore is cast to the knowledge activity. Any other type
                    // throws ClassCastException, which the generic catch prints. When no store is
                    // set, the event is dropped.
                    MyKnowledgeActivity knowledgeActivity = (MyKnowledgeActivity) editorStore;
                    knowledgeActivity.handler.post(new CategoryRefreshTask(knowledgeActivity, catId));
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
