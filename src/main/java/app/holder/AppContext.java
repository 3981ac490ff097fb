/*
 * Three public static Application slots that code without a Context can read; the private
 * constructor means the class is never instantiated.
 */
package app.holder;

import android.app.Application;

/**
 * Holds the application instance, which BaseApplication sets on create.
 */
public final class AppContext {
    public static Application application;
    public static Application instance;
    public static Application context;

    private AppContext() {
    }
}
