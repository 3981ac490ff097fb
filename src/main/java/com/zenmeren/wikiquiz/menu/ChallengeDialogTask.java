package com.zenmeren.wikiquiz.menu;

import android.content.Intent;

import app.dialog.ChallengeResumeDialog;

import app.intents.IntentFactory;

import storage.SettingsStore;

import z6.ChallengeInfoResponse;

/**
 * Shows the result dialog for a finished challenge, then clears the cached profile and broadcasts
 * a refresh of user data.
 */
public final class ChallengeDialogTask implements Runnable {

    public final MenuActivity menuActivity;
    public final ChallengeInfoResponse challengeInfo;

    public ChallengeDialogTask(MenuActivity menuActivity, ChallengeInfoResponse challengeInfo) {
        this.menuActivity = menuActivity;
        this.challengeInfo = challengeInfo;
    }

    @Override
    public void run() {
        ChallengeResumeDialog dialog = ChallengeResumeDialog.newInstance(menuActivity, challengeInfo.challenge);
        dialog.replayClickListener = new RematchClickListener(this, dialog);
        dialog.resultListener = new ChallengeDialogDismissListener(this);
        // show can throw, for example after state is saved. The error is logged, and the cache
        // refresh below still runs.
        try {
            dialog.show(menuActivity.w2(), "CHALLENGE_GAME_DIALOG");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SettingsStore.getInstance().removeResponse("PROFILE_BASE");
        MenuActivity activity = menuActivity;
        Intent intent = IntentFactory.createIntent("BROADCAST_REFRESH_USER_DATA");
        x0.a_2.a(activity).c(intent);
    }
}
