package app.poll;

import android.view.View;

import quiz.OnStepChangeListener;

/**
 * Shows the header only in step 2, and the placeholder video view only in step 1 after the video
 * has started.
 */
public final class PlaybackStateListener implements OnStepChangeListener {
    public final QuestionScreen fragment;

    public PlaybackStateListener(QuestionScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStepChanged(int state) {
        fragment.setHeaderVisible(state == 2, null);
        // The null check comes first so a missing player hides the placeholder.
        if (fragment.videoPlayer != null && state == 1 && fragment.videoPlayer.hasStarted) {
            fragment.screen.getFakeVideoView().setVisibility(View.VISIBLE);
        } else {
            fragment.screen.getFakeVideoView().setVisibility(View.GONE);
        }
    }
}
