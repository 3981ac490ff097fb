/*
 * Handles the server's reply to a document rating. On success it copies the new rating count and
 * average onto the cached study set with that id. It stores the user's own rating only when the
 * reply's user id matches the logged-in user's.
 */
package app.socket;

import app.document.ui.DocumentDataManager;

import app.model.StudySet;

import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.SessionManager;

import app.util.AppLogger;

public final class RateDocumentListener implements Emitter.Listener {
    @Override
    public void call(Object... args) {
        AppLogger.log("SocketHelper_event: respuesta rate");
        try {
            JSONObject request = (JSONObject) args[0];
            if (request.getBoolean("success")) {
                // A document not held by DocumentDataManager is skipped, so only cached documents
                // change.
                StudySet document = DocumentDataManager.getInstance().getDocument(request.getLong("document_id"));
                if (document != null) {
                    //El id del document coincide, se actualiza el item
                    document.setRatingAmount(request.getLong("rating_amount"));
                    // The average arrives as a double and is narrowed to float.
                    document.setRatingAverage((float)request.getDouble("rating_average"));
                    // A reply about another user's rating updates only the totals.
                    if(SessionManager.getInstance() != null && SessionManager.getInstance().getCurrentUser() !=  null &&
                            SessionManager.getInstance().getCurrentUser().getLongProperty().equals(request.getLong("user_world_id"))) {
                        document.setUserRating(request.getInt("rating"));
                    }
                }
            }
        } catch (JSONException ex) {
            //Algo salio mal con el JSONObject
            ex.printStackTrace();
        } catch (Exception ex) {
            //Algo salio mal
            ex.printStackTrace();
        }
    }
}
