/*
 * Runs the image-viewing countdown started by ImageLoadCallback, advancing both image progress
 * bars and, when time is up, handing over to the answer phase. Its finish steps match
 * ScrollListener.onScrollUp's early cut, so both leave the screen in the same state.
 */
package app.poll;

import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.view.View;

import app.base.BaseActivity;

public final class ProgressCountDownTimer extends CountDownTimer {
    public final ImageLoadCallback owner;

    public ProgressCountDownTimer(ImageLoadCallback owner, long durationMs) {
        // The tick interval uses long division: 1000/24 is 41 ms, roughly 24 updates a second.
        super(durationMs, 1000L / 24L);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        // Fills both bars before hiding them, because the last tick may stop short of the full
        // duration.
        owner.fragment.screen.getMultimediaImageProgress().setProgress(owner.fragment.questionDurationMs);
        owner.fragment.screen.getMultimediaImageDetailProgress().setProgress(owner.fragment.questionDurationMs);
        // Clearing questionTimer tells ScrollListener there is nothing left to cancel.
        owner.fragment.questionTimer = null;
        owner.fragment.screen.getMultimediaImageProgress().setVisibility(View.GONE);
        owner.fragment.screen.getMultimediaImageDetailProgress().setVisibility(View.GONE);
        QuestionScreen.animateOptions(owner.fragment);
        QuestionScreen.hideOverlay(owner.fragment);
        owner.fragment.startTimer(false, true);
        owner.fragment.expandHeader();
        // Closes the detail view and returns to portrait; screen must be a BaseActivity for the
        // cast.
        owner.fragment.screen.getMultimediaImageDetailContainer().setVisibility(View.GONE);
        ((BaseActivity) owner.fragment.screen).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public final void onTick(long remaining) {
        owner.fragment.screen.getMultimediaImageProgress().setMax(owner.fragment.questionDurationMs);
        // Progress is elapsed time, e.g. a 5000 ms duration with 3000 ms remaining gives 2000.
        owner.fragment.screen.getMultimediaImageProgress().setProgress((int) (owner.fragment.questionDurationMs - remaining));
        owner.fragment.screen.getMultimediaImageDetailProgress().setMax(owner.fragment.questionDurationMs);
        owner.fragment.screen.getMultimediaImageDetailProgress().setProgress((int) (owner.fragment.questionDurationMs - remaining));
    }
}
