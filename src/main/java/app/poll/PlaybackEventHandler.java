/*
 * Handles the question's sound player. Once prepared, it hides the loading view, starts playback
 * and marks the question prepared. When the player reports onResume while hasSound is still set,
 * the answers, the timer and the expanded header follow. ScrollEndListener.onScrollUp can make the
 * same hand-off early, and whichever runs first clears hasSound, so it happens once. Other events
 * are ignored or only logged.
 */
package app.poll;

import app.util.AppLogger;
import app.media.PlayerListener;

public final class PlaybackEventHandler implements PlayerListener {
    public final QuestionScreen fragment;

    public PlaybackEventHandler(QuestionScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResume() {
        // hasSound is cleared right after, so a repeat callback does nothing.
        if (fragment.hasSound) {
            QuestionScreen.hideOverlay(fragment);
            QuestionScreen.animateOptions(fragment);
            fragment.startTimer(false, true);
            fragment.hasSound = false;
            fragment.expandHeader();
        }
    }

    @Override
    public final void logError() {
        AppLogger.debug("MULTIMEDIA", "ERROR");
    }

    @Override
    public final void logLoad() {
        AppLogger.debug("MULTIMEDIA", "LOAD");
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onProgress(int i) {
    }

    @Override
    public final void onStopped(boolean hasPlayedCompletely) {
    }

    @Override
    public final void onStateChanged(int i) {
    }

    @Override
    public final void onReleased() {
    }

    @Override
    public final void onDirectionChanged(boolean isDirectionUp) {
    }

    @Override
    public final void onPrepared() {
        QuestionScreen.hideMultimedia(fragment);
        fragment.soundPlayer.play();
        // Set only after play starts, so scroll-up handling acts only once playback is under way.
        fragment.isPrepared = true;
    }
}
