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
        ChallengeData challenge = task.challengeInfo.game;
        // The challenge's id goes to cachedScore, not challengeId, and enabled marks the player as
        // the creator. GameSession is not reset first, unlike a new challenge.
        gameSession.cachedScore = challenge.gameId;
        gameSession.enabled = true;
        gameSession.cachedWidth = challenge.stars;
        gameSession.cachedHeight = challenge.points;
        gameSession.progress = challenge.opponent;
        gameSession.player = challenge.category;
        Navigator.openChallengeGame(task.menuActivity);
    }
}
