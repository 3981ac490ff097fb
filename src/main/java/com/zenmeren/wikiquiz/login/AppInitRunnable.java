/*
 * Refreshes app data on the shared WikiQuizApplication; the login screen posts it when a login
 * response sets refreshRequired.
 */
package com.zenmeren.wikiquiz.login;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import addquestion.BaseTranslatedActivity;

public final class AppInitRunnable implements Runnable
{
    @Override
    public void run() {
        ((WikiQuizApplication)BaseTranslatedActivity.instance).refreshAppData();
    }
}
