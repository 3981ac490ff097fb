/*
 * Runnable that refreshes app data through the WikiQuizApplication instance; WorldFormResponseTask
 * posts it when a login response asks for a refresh.
 */
package app.login.callbacks;

import addquestion.BaseTranslatedActivity;
import com.zenmeren.wikiquiz.WikiQuizApplication;

/**
 * Task that triggers an app data refresh.
 */
public final class WorldFormRefreshTask implements Runnable {

    public static final WorldFormRefreshTask instance = new WorldFormRefreshTask();

    @Override
    public void run() {
        ((WikiQuizApplication) BaseTranslatedActivity.instance).refreshAppData();
    }
}
