/*
 * Stateless static helpers, each taking the Activity or Context it needs. Showing and hiding go
 * through InputMethodManager, and the hide names all end in hideKeyboard(Activity, View). Dates
 * and times use the context's locale patterns. The hash helpers rely on PasswordHasher and
 * String.hashCode.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Date;

/**
 * Soft keyboard, colour parsing, date/time formatting and hashing helpers shared by the screens.
 */
public final class KeyboardUtils {
    /** Two messages closer than this are drawn as one group. */
    private static final long CLOSE_IN_TIME_MS = 5 * 60 * 1000L;

    private KeyboardUtils() {
    }

    /**
     * Falls back to the decor view when nothing has focus, since hiding needs only a window token
     * from the same window.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        hideKeyboard(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboardFrom(Activity activity, View view) {
        hideKeyboard(activity, view);
    }

    public static void hide(Activity activity) {
        hideKeyboard(activity);
    }

    public static void closeKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void showKeyboard(Activity activity, View view) {
        if (activity == null || view == null) return;
        // Focus is requested first, because the input method attaches to the focused view.
        // SHOW_IMPLICIT marks the request as not an explicit user demand, so the system may
        // decline it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static int parseColor(String color) {
        // Color.parseColor accepts #RRGGBB, #AARRGGBB and a few colour names, and throws
        // IllegalArgumentException for other strings.
        return Color.parseColor(color);
    }

    public static String formatDate(Context context, long millis) {
        return DateFormat.getDateFormat(context).format(new Date(millis));
    }

    public static String formatTime(Context context, long millis) {
        return DateFormat.getTimeFormat(context).format(new Date(millis));
    }

    /** Milliseconds as 00:ss, m:ss or h:mm:ss; empty under one second. */
    public static String formatDuration(long millis) {
        // Integer division drops the milliseconds, so 59,999 ms is "00:59", 61,000 is "1:01" and
        // 3,725,000 is "1:02:05". Negative values under a second also give an empty string.
        long s = millis / 1000;
        if (s == 0) return "";
        if (s < 60) return String.format("00:%02d", s);
        if (s < 3600) return String.format("%d:%02d", s / 60, s % 60);
        return String.format("%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    public static boolean isCloseInTime(Context context, Date first, Date second) {
        // Either date being null gives false. The gap must be strictly under five minutes, so two
        // dates exactly 300,000 ms apart are not close.
        return first != null && second != null && Math.abs(first.getTime() - second.getTime()) < CLOSE_IN_TIME_MS;
    }

    /** MD5 hex of the text. */
    public static String digest(String text) {
        // Passes false to PasswordHasher, the same flag form that AppLogger's encode methods
        // forward.
        return PasswordHasher.hash(text, false);
    }

    public static String hash(String text) {
        return digest(text);
    }

    /** A stable int id for a text, such as a tag or folder title. */
    public static int parseInt(String text) {
        // String.hashCode is fixed by the Java specification, so the value is the same across runs
        // and devices, though different texts can share it.
        return text.hashCode();
    }

    public static int strongHash(String text) {
        // Parses the first eight hex digits of the digest as a long. The cast keeps the low 32
        // bits, so digits from 80000000 up give negative ints, and "ffffffff" becomes -1. digest
        // must return at least eight characters, or substring throws.
        return (int) Long.parseLong(digest(text).substring(0, 8), 16);
    }
}
