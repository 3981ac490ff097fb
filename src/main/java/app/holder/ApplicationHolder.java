/*
 * Two public static Application slots, application and instance, readable anywhere; the private
 * constructor means no instance is ever made.
 */
package app.holder;

import android.app.Application;

/**
 * Holds the application instance, which BaseApplication sets on create.
 */
public final class ApplicationHolder {
    public static Application application;
    public static Application instance;

    private ApplicationHolder() {
    }
}
