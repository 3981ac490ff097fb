/*
 * Only logs that the start-viewing reply arrived and does not read its arguments.
 */
package app.socket;

import app.util.AppLogger;

import io.socket.emitter.Emitter;

public final class StartViewingListener implements Emitter.Listener {
    @Override
    public void call(Object... args) {
        AppLogger.log("SocketHelper_event: respuesta start_reading");
    }
}
