package addquestion;

import android.app.Application;

/**
 * Base of the application class: keeps the running instance and names the hooks that
 * BaseTranslatedActivity and the application fill in.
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
        super.onCreate();
    }
}
