package com.zenmeren.wikiquiz.firebase;

import addquestion.BaseTranslatedActivity;

import com.zenmeren.wikiquiz.WikiQuizApplication;

/**
 * Firebase hands every event (new tokens and messages alike) to the one service that the package
 * resolves for MESSAGING_EVENT, the first declared: this one, so it also shows the messages as its
 * parent does.
 */
public class FirebaseInstanceService extends FirebaseNotificationReceiver {

    /**
     * Each new token is handed straight to the application so the server copy is refreshed as soon
     * as it changes.
     */
    @Override
    public final void onNewToken(String token) {
        ((WikiQuizApplication) BaseTranslatedActivity.instance).refreshPushToken(token);
    }
}
