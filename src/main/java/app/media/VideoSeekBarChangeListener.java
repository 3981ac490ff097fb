/*
 * The same seeking as for sound, with a constructor that takes only a VideoPlayer.
 */
package app.media;

/**
 * Moves the video to where the user drags its seek bar.
 */
public class VideoSeekBarChangeListener extends SoundSeekBarChangeListener {
    public VideoSeekBarChangeListener(VideoPlayer player) {
        super(player);
    }
}
