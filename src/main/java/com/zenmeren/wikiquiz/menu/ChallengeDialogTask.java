/*
 * Runnable that shows the challenge resume dialog for a challenge response on the menu activity
 * and wires its rematch and dismiss listeners. It then drops the cached PROFILE_BASE response and
 * broadcasts a user-data refresh. MenuActivity posts it on its handler for CHALLENGE_INFO
 * responses whose game result is not -1.
 */
package com.zenmeren.wikiquiz.menu;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;

import app.dialog.ChallengeResumeDialog;


import storage.SettingsStore;

import app.net.request.GameResponse;

public final class ChallengeDialogTask implements Runnable {

    public final MenuActivity menuActivity;
    public final GameResponse challengeInfo;

    public ChallengeDialogTask(MenuActivity menuActivity, GameResponse challengeInfo) {
        this.menuActivity = menuActivity;
        this.challengeInfo = challengeInfo;
    }

    @Override
    public void run() {
        ChallengeResumeDialog dialog = ChallengeResumeDialog.newInstance(menuActivity, challengeInfo.game);
        dialog.replayClickListener = new RematchClickListener(this, dialog);
        dialog.resultListener = new ChallengeDialogDismissListener(this);
        // Any exception from showing the dialog is only printed, and the cache removal and
        // broadcast below still run.
        try {
            dialog.show(menuActivity.getSupportFragmentManager(), "CHALLENGE_GAME_DIALOG");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SettingsStore.getInstance().removeResponse("PROFILE_BASE");
        MenuActivity activity = menuActivity;
        Intent intent = new Intent("BROADCAST_REFRESH_USER_DATA");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}
