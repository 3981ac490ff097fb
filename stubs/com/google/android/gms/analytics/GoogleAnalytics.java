package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics, not served here): the
 * members that analytics.AnalyticsTracker calls. Hits are queued here and "dispatched" to the log;
 * nothing leaves the device.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    final List<Map<String, String>> hits = new ArrayList<>();
    private int dispatchPeriod = 30;
    private int logLevel = Logger.LogLevel.WARNING;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    public void setLocalDispatchPeriod(int seconds) {
        // Only stored: unlike the real library, nothing dispatches hits on this period.
        dispatchPeriod = seconds;
    }

    public synchronized void dispatchLocalHits() {
        for (Map<String, String> hit : hits) {
            if (logLevel <= Logger.LogLevel.INFO) Log.i("GAv4", "hit " + hit);
        }
        hits.clear();
    }

    public Logger getLogger() {
        return level -> logLevel = level;
    }
}
