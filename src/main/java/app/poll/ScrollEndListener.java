/*
 * Handles scrolling for a question with sound. Scrolling down at the top of the answers collapses
 * the header. Scrolling up once the sound is prepared expands the header, stops the sound player
 * and, if the answer phase has not started, starts it.
 */
package app.poll;

import app.util.AppLogger;

import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;

import app.media.SoundPlayer;

public final class ScrollEndListener implements RelativeScrollLayout.ScrollCallback {
    public final QuestionScreen fragment;

    public ScrollEndListener(QuestionScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollDown() {
        // Acts only at the top of the list, so scrolling down through long answers leaves the
        // header alone.
        if (fragment.screen.getAnswersScrollView().isAtTop()) {
            fragment.collapseHeader(null);
        }
    }

    @Override
    public final void onScrollUp() {
        // Ignored until PlaybackEventHandler.onPrepared sets isPrepared.
        if (fragment.isPrepared) {
            fragment.expandHeader();
            if (fragment.soundPlayer != null) {
                SoundPlayer soundPlayer = fragment.soundPlayer;
                AppLogger.debug("MEDIA_PLAYER", "Pause VideoPlayerFragment");
                soundPlayer.pause();
                System.gc();
                fragment.soundPlayer.stop(true);
            }
            // If hasSound is still set, playback never reached onResume; clearing it keeps
            // PlaybackEventHandler from starting the answer phase a second time.
            if (fragment.hasSound) {
                QuestionScreen.hideOverlay(fragment);
                QuestionScreen.animateOptions(fragment);
                fragment.startTimer(false, true);
                fragment.hasSound = false;
            }
        }
    }
}
