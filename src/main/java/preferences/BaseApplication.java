/*
 * Application base that, when created, stores itself in its own static field and in every app
 * holder's fields before the framework's onCreate runs. Anything that reads those holders
 * afterwards gets this application. Subclasses supply the version name and the process, suspend
 * and restore hooks.
 */
package preferences;

import android.app.Application;

import app.holder.AppContext;
import app.holder.AppContextHolder;
import app.holder.AppGlobals;
import app.holder.AppHolder;
import app.holder.ApplicationHolder;
import app.holder.ContextHolder;

/**
 * Base of the application class: on create it becomes the application instance that the holders
 * hand to the rest of the app.
 */
public abstract class BaseApplication extends Application {
    public static BaseApplication instance;

    public abstract String getVersionName();

    public abstract void logProcessInfo();

    public abstract void onSuspend();

    public abstract void onRestore();

    @Override
    public void onCreate() {
        instance = this;
        // Each chained assignment puts this same instance into every named field.
        ApplicationHolder.application = ApplicationHolder.instance = this;
        AppHolder.application = this;
        AppContext.application = AppContext.instance = AppContext.context = this;
        AppContextHolder.application = this;
        AppGlobals.application = AppGlobals.appComponent = this;
        ContextHolder.context = this;
        // Runs last, so every holder is already filled when the framework's start-up continues.
        super.onCreate();
    }
}
