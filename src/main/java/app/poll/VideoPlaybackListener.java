/*
 * Handles the question's video player. When prepared, it hides the loading view, unlocks rotation,
 * attaches playerCallback as the step listener, starts playback and sets isPrepared, which enables
 * ScrollRestoreListener's scroll-up. onResume ends the viewing phase: if hasVideo is still set, it
 * starts the answers and the timer, detaches the listener, locks portrait, and hides then
 * re-expands the header. Both this listener and ScrollRestoreListener clear hasVideo, so the
 * hand-off happens once. The remaining events are ignored or only logged.
 */
package app.poll;

import android.content.pm.ActivityInfo;

import app.base.BaseActivity;

import app.util.AppLogger;

import quiz.OnStepChangeListener;

import app.media.PlayerListener;

public final class VideoPlaybackListener implements PlayerListener {
    public final QuestionScreen fragment;
    public final OnStepChangeListener playerCallback;

    public VideoPlaybackListener(QuestionScreen fragment, OnStepChangeListener playerCallback) {
        this.fragment = fragment;
        this.playerCallback = playerCallback;
    }

    @Override
    public final void onPrepared() {
        QuestionScreen.hideMultimedia(fragment);
        ((BaseActivity)fragment.screen).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Attached before playback starts, so the first step change already reaches it.
        fragment.listener = playerCallback;
        fragment.videoPlayer.play();
        fragment.isPrepared = true;
    }

    @Override
    public final void onResume() {
        if (fragment.hasVideo) {
            QuestionScreen.hideOverlay(fragment);
            QuestionScreen.animateOptions(fragment);
            fragment.startTimer(false, true);
            fragment.listener = null;
            ((BaseActivity) fragment.screen).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The header is hidden first, and expandHeader runs as the completion callback.
            fragment.setHeaderVisible(false, new Runnable() {
                @Override
                public void run() {
                    fragment.expandHeader();
                }
            });
        }
        // Cleared even when hasVideo was already false, so a repeat callback does nothing.
        fragment.hasVideo = false;
    }

    @Override
    public final void onDirectionChanged(boolean isDirectionUp) {
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onProgress(int currentTime) {
    }

    @Override
    public final void onStopped(boolean hasPlayedCompletely) {
    }

    @Override
    public final void onStateChanged(int state) {
    }

    @Override
    public final void onReleased() {
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void logError() {
        AppLogger.debug("MULTIMEDIA", "ERROR");
    }

    @Override
    public final void logLoad() {
        AppLogger.debug("MULTIMEDIA", "LOAD");
    }
}
