/*
 * Handles scrolling for a video question. Scrolling down at the top collapses the header, lets the
 * screen rotate and reattaches playerCallback as the step listener. Scrolling up after the video
 * is prepared pauses it, detaches the listener, locks portrait, and hides then re-expands the
 * header. If hasVideo is still set, the answer phase starts and the player is stopped; hasVideo is
 * cleared either way, so the hand-off happens once, shared with VideoPlaybackListener.onResume.
 */
package app.poll;

import android.content.pm.ActivityInfo;

import app.base.BaseActivity;

import app.util.AppLogger;

import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;

import quiz.OnStepChangeListener;

import app.media.VideoPlayer;

public final class ScrollRestoreListener implements RelativeScrollLayout.ScrollCallback {
    public final QuestionScreen fragment;
    public final OnStepChangeListener playerCallback;

    public ScrollRestoreListener(QuestionScreen fragment, OnStepChangeListener playerCallback) {
        this.fragment = fragment;
        this.playerCallback = playerCallback;
    }

    @Override
    public final void onScrollDown() {
        if (fragment.screen.getAnswersScrollView().isAtTop()) {
            fragment.collapseHeader(null);
            ((BaseActivity) fragment.screen).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            // Restores the listener that scroll-up removes, so player step changes reach it again.
            fragment.listener = playerCallback;
        }
    }

    @Override
    public final void onScrollUp() {
        if (fragment.isPrepared) {
            if (fragment.videoPlayer != null) {
                VideoPlayer videoPlayer = fragment.videoPlayer;
                AppLogger.debug("MEDIA_PLAYER", "Pause VideoPlayerFragment");
                videoPlayer.pause();
                System.gc();
            }
            // Detached so step changes no longer reach the listener while the user answers.
            fragment.listener = null;
            ((BaseActivity) fragment.screen).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // expandHeader runs as the completion callback, after the header has been hidden.
            fragment.setHeaderVisible(false, new Runnable() {
                @Override
                public void run() {
                    fragment.expandHeader();
                }
            });
            if (fragment.hasVideo) {
                QuestionScreen.hideOverlay(fragment);
                QuestionScreen.animateOptions(fragment);
                fragment.startTimer(false, true);
                fragment.videoPlayer.stop(true);
            }
            // Cleared even when nothing was started, so VideoPlaybackListener.onResume will not
            // start the answers again.
            fragment.hasVideo = false;
        }
    }
}
