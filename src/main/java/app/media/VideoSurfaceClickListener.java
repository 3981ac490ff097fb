/*
 * The same tap toggle as for sound, built only with a VideoPlayer.
 */
package app.media;

/**
 * A tap on the video surface pauses or plays the video.
 */
public class VideoSurfaceClickListener extends SoundPlayClickListener {
    public VideoSurfaceClickListener(VideoPlayer player) {
        super(player);
    }
}
