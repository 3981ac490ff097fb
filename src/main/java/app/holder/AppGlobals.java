/*
 * Two public static Application slots, application and appComponent, shared across the app; the
 * private constructor blocks instances.
 */
package app.holder;

import android.app.Application;

/**
 * Holds the application instance, which BaseApplication sets on create.
 */
public final class AppGlobals {
    public static Application application;
    public static Application appComponent;

    private AppGlobals() {
    }
}
