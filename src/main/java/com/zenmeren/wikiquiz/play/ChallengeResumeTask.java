/*
 * Closes a finished challenge game and offers to resume or replay it. It hides the progress
 * layout, saves the challenge's user and that user's level, and resets the game session. It then
 * drops three cached responses and shows a resume dialog that reports its result to the activity.
 * The dialog's replay button loads the challenge's values into the session and opens a new
 * challenge game; if the dialog cannot be shown, the activity finishes instead.
 */
package com.zenmeren.wikiquiz.play;

import android.app.Activity;
import android.view.View;

import challenge.ChallengeData;

import app.dialog.ChallengeResumeDialog;

import app.util.KeyboardUtils;

import app.ui.Navigator;

import gameui.GameSession;

import storage.SettingsStore;

public final class ChallengeResumeTask implements Runnable {
    public final ChallengeGameActivity activity;
    public final ChallengeData challenge;

    public ChallengeResumeTask(
            ChallengeGameActivity activity,
            ChallengeData challenge
    ) {
        this.activity = activity;
        this.challenge = challenge;
    }

    @Override
    public void run() {
        activity.finishProgressLayout.setVisibility(View.INVISIBLE);
        // The user record and then its level are each marked as persisted before being saved.
        challenge.user.markPersisted();
        challenge.user.save();
        challenge.user.getLevel().markPersisted();
        challenge.user.getLevel().save();

        GameSession.reset();

        SettingsStore.getInstance().removeResponse("PROFILE_BASE");
        SettingsStore.getInstance().removeResponse("CHALLENGES_HISTORY");
        // These three keyed responses are dropped so that later screens fetch them again instead
        // of using stored copies.
        SettingsStore.getInstance().removeResponse("CHALLENGES_PENDING");

        ChallengeResumeDialog dialog = ChallengeResumeDialog.newInstance(
                this.activity,
                this.challenge
        );
        // This local shadows the field of the same name; the listener below captures it.
        ChallengeGameActivity activity = this.activity;
        dialog.resultListener = activity;
        dialog.replayClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.closeAndNotify();
                activity.setResult(Activity.RESULT_OK, null);
                // GameSession.instance is read when the button is tapped, not when this task runs,
                // so it sees the session as it is after the reset above.
                GameSession session = GameSession.instance;
                session.cachedScore = challenge.gameId;
                session.enabled = true;
                session.cachedWidth = challenge.stars;
                session.cachedHeight = challenge.points;
                session.progress = challenge.opponent;
                session.player = challenge.category;
                // Session values are filled in first so that the game opened here starts from this
                // challenge's values.
                Navigator.openChallengeGame(activity);
            }
        };
        // If hiding the keyboard or showing the dialog throws any exception, the activity is
        // finished so the user does not stay on a dead screen.
        try {
            KeyboardUtils.hideKeyboard(activity);
            dialog.show(
                    activity.getSupportFragmentManager(),
                    "CHALLENGE_GAME_RESUME_2"
            );
        } catch (Exception e) {
            activity.finish();
            e.printStackTrace();
        }
    }
}
