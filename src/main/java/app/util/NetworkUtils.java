/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. The
 * several names for each check all reach isConnected or isWifiConnected. round keeps one decimal
 * for display.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks, and the one-decimal rounding used for the sizes and percentages that
 * downloads show.
 */
public final class NetworkUtils {


    /**
     * Null when the service is unavailable or no network is active; callers treat both as offline.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A connected mobile network gives false here, because only TYPE_WIFI counts.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isOnWifi(Context context) {
        return isWifiConnected(context);
    }

    /** Rounds to one decimal place, e.g. 1.46f gives 1.5f. */
    public static float round(float value) {
        // Scales by ten, rounds to a whole number, then scales back; halves round up, e.g. -1.25f
        // gives -12.5, rounded to -12, so -1.2f.
        return Math.round(value * 10f) / 10f;
    }

    public static float roundSize(float value) {
        return round(value);
    }
}
