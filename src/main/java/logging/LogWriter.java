/*
 * A static wrapper with no instances that forwards a tag and an error message to
 * AppCenterLog.error.
 */
package logging;

import com.microsoft.appcenter.utils.AppCenterLog;

/**
 * Errors of the telemetry start-up, written through App Center's log.
 */
public final class LogWriter {

    private LogWriter() {
    }

    public static void error(String tag, String message) {
        AppCenterLog.error(tag, message);
    }
}
