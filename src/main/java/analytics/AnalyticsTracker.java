/*
 * Sends Google Analytics event and screen-view hits through one Tracker, adding every stored
 * custom metric, dimension and raw parameter to each hit. The constructor takes the shared
 * GoogleAnalytics instance, creates the tracker for the given id and sets a 30 second dispatch
 * period. When the interval is set to 0, each send dispatches its hit right away. Dimensions set
 * through setDimension stay on all later hits.
 */
package analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import app.analytics.AnalyticsSink;

import java.util.HashMap;

public final class AnalyticsTracker implements AnalyticsSink {
    public Context context;
    public GoogleAnalytics container;
    public Tracker tracker;
    public int dispatchInterval;

    /**
     * Dimension index to value; every send adds each entry as &cd<index>, so index 3 holding "x"
     * goes out as &cd3=x.
     */
    public HashMap<Integer, String> customDimensions = new HashMap<>();
    /**
     * Values are kept as ints but sent as float text, so index 2 holding 5 goes out as &cm2=5.0.
     */
    public HashMap<Integer, Integer> customMetrics = new HashMap<>();
    /**
     * Parameters are copied as given and set after the other fields, so a key that repeats one of
     * those wins.
     */
    public HashMap<String, String> customParams = new HashMap<>();

    public AnalyticsTracker(Context applicationContext, String str) {
        context = applicationContext;

        GoogleAnalytics instance = GoogleAnalytics.getInstance(applicationContext);
        container = instance;

        Tracker tracker;
        synchronized(instance){
            tracker = instance.newTracker(str);
        }
        this.tracker = tracker;

        // Default local dispatch period of 30 seconds on the shared instance.
        setDispatchInterval(30);
    }

    @Override
    public void sendEvent(String screenName, String action, String label) {
        HitBuilders.HitBuilder<HitBuilders.EventBuilder> builder = new HitBuilders.EventBuilder();
        // Standard event category, action and label parameters; the screen name is sent as the
        // category.
        builder.set("&ec", screenName);
        builder.set("&ea", action);
        builder.set("&el", label);

        for (int key : customMetrics.keySet()) {
            float value = customMetrics.get(key);
            builder.set("&cm" + key, Float.toString(value));
        }
        for (int key : customDimensions.keySet()) {
            String value = customDimensions.get(key);
            builder.set("&cd" + key, value);
        }
        for (String key : customParams.keySet()) {
            builder.set(key, customParams.get(key));
        }

        tracker.send(builder.build());
        // With an interval of 0 the hit is pushed out now instead of waiting for a periodic
        // dispatch.
        if (this.dispatchInterval == 0) {
            this.container.dispatchLocalHits();
        }

    }

    @Override
    public void sendView(String screenName) {

        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();

        for (int key : customMetrics.keySet()) {
            float value = customMetrics.get(key);
            builder.set("&cm" + key, Float.toString(value));
        }
        for (int key : customDimensions.keySet()) {
            String value = customDimensions.get(key);
            builder.set("&cd" + key, value);
        }
        for (String key : customParams.keySet()) {
            builder.set(key, customParams.get(key));
        }
        // The screen name is set on the tracker, not on the hit, so it is cleared right after
        // sending; left in place it would go out with every later hit from this tracker, events
        // included.
        tracker.set("&cd", screenName);
        tracker.send(builder.build());

        tracker.set("&cd", null);

        if (dispatchInterval == 0) {
            container.dispatchLocalHits();
        }
    }

    public void resetLogLevel() {
        GoogleAnalytics.getInstance(this.context).getLogger().setLogLevel(0);
    }

    public void setDispatchInterval(int i) {
        this.dispatchInterval = i;
        // Also kept here because both send methods check it for 0.
        this.container.setLocalDispatchPeriod(i);
    }

    @Override
    public void setDimension(Integer num, String str) {
        // Replaces any earlier value at the same index, and the value stays on all later hits.
        customDimensions.put(num, str);
    }

}
