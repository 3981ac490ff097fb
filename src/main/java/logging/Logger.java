/*
 * Static wrappers over Fresco's FLog warning call. One tags the message with a class, the other
 * with the fixed tag "Logger", and both pass the throwable along.
 */
package logging;

import com.facebook.common.logging.FLog;

/**
 * Warnings of the image pipeline and network classes, written through Fresco's log.
 */
public final class Logger {

    private Logger() {
    }

    public static void logWarningWithThrowable(Class<?> cls, String message, Throwable throwable) {
        FLog.w(cls, message, throwable);
    }

    public static void log(String message, Throwable throwable) {
        FLog.w("Logger", message, throwable);
    }
}
