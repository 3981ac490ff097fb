package app.socket;

import app.util.AppLogger;

import emitter.EventEmitter;

/**
 * Only logs the reconnection. The login is sent by the "connect" listener.
 */
public final class ReconnectListener implements EventEmitter.EventListener {
    @Override
    public void onEvent(Object... args) {
        AppLogger.log("SocketHelper_event: socket_reconnected");
        AppLogger.log("SocketHelper_id: " + SocketHelper.socket.id);
    }
}
