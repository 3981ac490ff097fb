/*
 * Static wrappers over android.util.Log that all check one switch, enabled. The switch starts true
 * and is public and mutable, so any code can turn logging off. Most names forward to log, info,
 * warn or error, which write under the fixed tag, or under the caller's tag for the two-argument
 * forms. The label-and-value forms just concatenate the two parts. The encode and hash names
 * forward unchanged to PasswordHasher.
 */
package app.util;

import android.util.Log;

/**
 * The app's debug log. It writes to logcat only while enabled, which the application sets for
 * every environment except PROD. Its encode methods hash passwords through PasswordHasher.
 */
public final class AppLogger {
    private static final String TAG = "ESGApp";

    public static boolean enabled = true;

    private AppLogger() {
    }

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null", so it still logs.
        if (enabled) Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        if (enabled) Log.d(tag, String.valueOf(message));
    }

    public static void debug(String message) {
        log(message);
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void logDebug(String tag, String message) {
        log(tag, message);
    }

    public static void logMessage(String message) {
        log(message);
    }

    public static void logTrace(String message) {
        // Verbose level, under the fixed tag.
        if (enabled) Log.v(TAG, String.valueOf(message));
    }

    public static void logWithTag(String tag, String message) {
        log(tag, message);
    }

    public static void logTag(String tag, String message) {
        log(tag, message);
    }

    public static void logEvent(String message) {
        log(message);
    }

    public static void logEvent(String tag, String message) {
        log(tag, message);
    }

    public static void logValue(String label, String value) {
        // The two parts are joined with no separator, so "count:" and "3" give "count:3". The
        // joining happens even while logging is off.
        log(label + value);
    }

    public static void logValues(String label, String value) {
        logValue(label, value);
    }

    public static void logWithValue(String label, String value) {
        logValue(label, value);
    }

    public static void logJoined(String label, String value) {
        logValue(label, value);
    }

    public static void logData(String label, Object value) {
        // A null value logs as "null".
        logValue(label, String.valueOf(value));
    }

    public static void info(String message) {
        if (enabled) Log.i(TAG, String.valueOf(message));
    }

    public static void logInfo(String message) {
        info(message);
    }

    public static void infoValue(String label, String value) {
        info(label + value);
    }

    public static void warn(String message) {
        if (enabled) Log.w(TAG, String.valueOf(message));
    }

    public static void warn(String label, String value) {
        warn(label + value);
    }

    public static void warning(String label, String value) {
        warn(label + value);
    }

    public static void logWarning(String message) {
        warn(message);
    }

    public static void error(String message) {
        if (enabled) Log.e(TAG, String.valueOf(message));
    }

    public static void error(String label, String value) {
        error(label + value);
    }

    public static void logError(String message) {
        error(message);
    }

    public static void logError(Throwable e) {
        // The throwable itself is passed, so logcat prints its stack trace after its toString.
        if (enabled) Log.e(TAG, String.valueOf(e), e);
    }

    public static void logException(Throwable e) {
        logError(e);
    }

    public static String encodePassword(String password, boolean sha) {
        // Returns PasswordHasher's result as is, with the boolean passed through unchanged; encode
        // and hashPassword do the same.
        return PasswordHasher.hash(password, sha);
    }

    public static String encode(String password, boolean sha) {
        return PasswordHasher.hash(password, sha);
    }

    public static String hashPassword(String password, boolean sha) {
        return PasswordHasher.hash(password, sha);
    }
}
