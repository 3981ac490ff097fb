package com.zenmeren.wikiquiz.menu;

import android.view.View;

import app.dialog.ChallengeResumeDialog;

import app.analytics.AnalyticsTracker;

import gameui.GameSession;

import challenge.ChallengeData;

import app.ui.Navigator;

/**
 * Rematch button on the challenge resume dialog. It fills GameSession as a rematch of the shown
 * challenge and opens the game.
 */
public final class RematchClickListener implements View.OnClickListener {

    public final ChallengeDialogTask task;
    public final ChallengeResumeDialog dialog;

    public RematchClickListener(ChallengeDialogTask task, ChallengeResumeDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.getInstance().dispatchEvent("PLAY", "REMATCH", "DIALOG");
        dialog.closeAndNotify();
        GameSession gameSession = GameSession.instance;
        ChallengeData challenge = task.challengeInfo.challenge;
        // Sets rematchChallengeId instead of challengeId, and isRematch is set to true.
        // GameSession is not reset first, unlike a new challenge.
        gameSession.rematchChallengeId = challenge.gameId;
        gameSession.isRematch = true;
        gameSession.opponentId = challenge.opponent.getId();
        gameSession.worldId = challenge.worldId;
        gameSession.categoryId = challenge.category.getId();
        gameSession.levelId = challenge.levelId;
        Navigator.openChallengeGame(task.menuActivity);
    }
}
