package app.socket;

import app.util.AppLogger;

import emitter.EventEmitter;

/**
 * Only logs the reply. The viewing state is set when the request is sent.
 */
public final class StartViewingListener implements EventEmitter.EventListener {
    @Override
    public void onEvent(Object... args) {
        AppLogger.log("SocketHelper_event: respuesta start_reading");
    }
}
