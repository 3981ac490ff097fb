package com.zenmeren.wikiquiz.firebase;

import addquestion.BaseTranslatedActivity;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.google.firebase.messaging.FirebaseMessagingService;

public class FirebaseInstanceService extends FirebaseMessagingService {

    /**
     * Each new token is handed straight to the application so the server copy is refreshed as soon
     * as it changes.
     */
    @Override
    public final void onNewToken(String token) {
        ((WikiQuizApplication) BaseTranslatedActivity.instance).refreshPushToken(token);
    }
}
