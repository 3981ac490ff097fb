/*
 * One public static Application slot that code without a Context can read; the private constructor
 * blocks instances.
 */
package app.holder;

import android.app.Application;

/**
 * Holds the application instance, which BaseApplication sets on create.
 */
public final class AppContextHolder {
    public static Application application;

    private AppContextHolder() {
    }
}
