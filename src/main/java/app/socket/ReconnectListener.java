/*
 * Logs the reconnect event and the id of the static socket shared through SocketHelper.
 */
package app.socket;

import app.util.AppLogger;

import io.socket.emitter.Emitter;

public final class ReconnectListener implements Emitter.Listener {
    @Override
    public void call(Object... args) {
        AppLogger.log("SocketHelper_event: socket_reconnected");
        AppLogger.log("SocketHelper_id: " + SocketHelper.socket.id());
    }
}
