/*
 * On click, stops the challenge's time-progress animation, hides the progress container while
 * keeping its layout space, and disables the game controller.
 */
package gameui;

import android.view.View;

import com.zenmeren.wikiquiz.play.ChallengeGameActivity;

public final class HideOverlayClickListener implements View.OnClickListener {

    public final ChallengeGameActivity activity;

    public HideOverlayClickListener(ChallengeGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playTimeProgress.clearAnimation();
        activity.challengeProgressContainer.setVisibility(View.INVISIBLE);
        activity.gameController.setEnabled(false);
    }
}
