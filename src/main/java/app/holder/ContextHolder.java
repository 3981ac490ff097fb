/*
 * A single public static Application slot named context; the private constructor blocks instances.
 */
package app.holder;

import android.app.Application;

/**
 * Holds the application instance, which BaseApplication sets on create.
 */
public final class ContextHolder {
    public static Application context;

    private ContextHolder() {
    }
}
