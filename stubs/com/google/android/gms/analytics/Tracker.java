package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker (not served here): keeps the values set on it and queues
 * each sent hit, with those values and the tracking id, on its GoogleAnalytics.
 */
public class Tracker {

    private final GoogleAnalytics analytics;
    private final Map<String, String> values = new HashMap<>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        values.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        if (value == null) values.remove(key);
        else values.put(key, value);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(values);
        hit.putAll(params);
        synchronized (analytics) {
            analytics.hits.add(hit);
        }
    }
}
