/*
 * Each method returns a new IntentFilter that matches only the given action, with no categories or
 * data. createFilter and forAction are other names for create.
 */
package app.util;

import android.content.IntentFilter;

/**
 * Makes the intent filter of a broadcast action.
 */
public final class BroadcastFilters {

    private BroadcastFilters() {
    }

    public static IntentFilter create(String action) {
        return new IntentFilter(action);
    }

    public static IntentFilter createFilter(String action) {
        return create(action);
    }

    public static IntentFilter forAction(String action) {
        return create(action);
    }
}
