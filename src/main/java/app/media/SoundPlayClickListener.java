/*
 * Forwards every click to the player's togglePlayback, so one tap pauses media that is playing or
 * starts it again.
 */
package app.media;

import android.view.View;

/**
 * The user's play and pause of a question's media.
 */
public class SoundPlayClickListener implements View.OnClickListener {
    public final SoundPlayer player;

    public SoundPlayClickListener(SoundPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.togglePlayback();
    }
}
