/*
 * Runnable that refreshes app data by casting BaseTranslatedActivity.instance to
 * WikiQuizApplication and calling refreshAppData; callers share one static instance.
 */
package app.login.callbacks;

import addquestion.BaseTranslatedActivity;
import com.zenmeren.wikiquiz.WikiQuizApplication;

/**
 * Task that triggers an app data refresh.
 */
public final class AppRefreshOnceTask implements Runnable {

    public static final AppRefreshOnceTask instance = new AppRefreshOnceTask();

    @Override
    public void run() {
        ((WikiQuizApplication) BaseTranslatedActivity.instance).refreshAppData();
    }
}
