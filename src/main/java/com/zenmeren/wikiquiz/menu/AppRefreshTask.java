/*
 * Runnable that, when run, asks the running application instance, cast to WikiQuizApplication, to
 * refresh its app data.
 */
package com.zenmeren.wikiquiz.menu;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import preferences.BaseApplication;

public final class AppRefreshTask implements Runnable {

    @Override
    public void run() {
        ((WikiQuizApplication) BaseApplication.instance).refreshAppData();
    }
}
