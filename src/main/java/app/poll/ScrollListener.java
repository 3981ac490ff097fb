/*
 * Handles scrolling for an image question. Scrolling down at the top collapses the header.
 * Scrolling up once the image has loaded expands the header, and if the viewing countdown is still
 * running it cancels the countdown. It then makes the same hand-off to the answers that
 * ProgressCountDownTimer.onFinish would.
 */
package app.poll;

import android.content.pm.ActivityInfo;
import android.view.View;

import app.base.BaseActivity;

import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;

public final class ScrollListener implements RelativeScrollLayout.ScrollCallback {
    public final QuestionScreen fragment;

    public ScrollListener(QuestionScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollDown() {
        if (fragment.screen.getAnswersScrollView().isAtTop()) {
            fragment.collapseHeader(null);
        }
    }

    @Override
    public final void onScrollUp() {
        if (fragment.isPrepared) {
            fragment.expandHeader();
            // questionTimer is null once the countdown has finished or been cancelled, so later
            // scroll-ups only expand the header.
            if (fragment.questionTimer != null) {
                fragment.questionTimer.cancel();
                // Cleared straight after cancel, so a second scroll-up cannot repeat the hand-off.
                fragment.questionTimer = null;
                fragment.screen.getMultimediaImageProgress().setVisibility(View.GONE);
                fragment.screen.getMultimediaImageDetailProgress().setVisibility(View.GONE);
                QuestionScreen.animateOptions(fragment);
                QuestionScreen.hideOverlay(fragment);
                fragment.startTimer(false, true);
                fragment.expandHeader();
                fragment.screen.getMultimediaImageDetailContainer().setVisibility(View.GONE);
                ((BaseActivity) fragment.screen).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }
}
