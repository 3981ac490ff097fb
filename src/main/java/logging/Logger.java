package logging;

import com.facebook.common.logging.FLog;

/**
 * Warnings of the image pipeline's classes, written through Fresco's log.
 */
public final class Logger {

    private Logger() {
    }

    public static void logWarningWithThrowable(Class<?> cls, String message, Throwable throwable) {
        FLog.w(cls, message, throwable);
    }
}
