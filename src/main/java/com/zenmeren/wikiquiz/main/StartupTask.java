/*
 * Runnable that refreshes the application's data, posted by SplashActivity after login.
 */
package com.zenmeren.wikiquiz.main;

import com.zenmeren.wikiquiz.WikiQuizApplication;

public final class StartupTask implements Runnable {
    @Override
    public void run() {
        WikiQuizApplication.getInstance().refreshAppData();
    }
}
