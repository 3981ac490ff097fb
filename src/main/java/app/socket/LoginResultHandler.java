/*
 * Handles a successful login reply from the socket. It reads username and password from the JSON
 * payload, cancels the shared countdown timer, and posts a LoginRunnable carrying those
 * credentials onto the login activity's handler. Nothing happens when success is false or when no
 * connection task is registered on the helper.
 */
package app.socket;

import app.contracts.EditorTask;
import app.login.callbacks.LoginRunnable;
import app.ui.CountdownHelper;

import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;

import io.socket.emitter.Emitter.Listener;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResultHandler implements Listener {
    public final SocketHelper helper;

    public LoginResultHandler(SocketHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void call(Object... objects) {
        try {
            JSONObject result = (JSONObject) objects[0];
            if (result.getBoolean("success")) {
                String username = result.getString("username");
                String password = result.getString("password");
                EditorTask connectionTask = helper.connectionTask;
                if (connectionTask != null) {
                    // The registered connection task is cast to the login activity. Another type
                    // throws ClassCastException, which the generic catch prints.
                    IntegratedLoginactivity activity = (IntegratedLoginactivity) connectionTask;
                    Objects.requireNonNull(activity);
                    // The timer is cancelled here on the socket thread, before the runnable is
                    // queued.
                    CountdownHelper.cancelTimer();
                    activity.handler.post(new LoginRunnable(activity, username, password));
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
