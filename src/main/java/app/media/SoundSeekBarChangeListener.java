/*
 * Seeks the shared player's MediaPlayer when the user drags the bar; the callbacks for the start
 * and end of a touch do nothing.
 */
package app.media;

import android.widget.SeekBar;

/**
 * Moves a question's media to where the user drags the seek bar.
 */
public class SoundSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final SoundPlayer player;

    public SoundSeekBarChangeListener(SoundPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser skips the updates that the player makes every half second. progress is in
        // milliseconds, since the bar's max is the duration.
        if (fromUser && player.prepared && player.mediaPlayer != null) {
            player.mediaPlayer.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
