/*
 * Extends SoundPlayer with a display surface. start attaches the SurfaceHolder callback and the
 * display, and surfaceCreated attaches the display if the surface comes later. adjustSurface
 * resizes the view when the video is prepared and when the surface changes. Playback state, flags
 * and listener calls are inherited.
 */
package app.media;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Plays the video of a question on surfaceView, sized to the video's aspect within the surface's
 * parent; progressBar shows while it loads. Controls and events as SoundPlayer.
 */
public class VideoPlayer extends SoundPlayer implements SurfaceHolder.Callback {
    public ProgressBar progressBar;
    public SurfaceView surfaceView;
    public View containerView;
    public boolean hasStarted;

    @Override
    public void start() {
        // The base start shows loadingBar, so progressBar is put in its place first.
        loadingBar = progressBar;
        hasStarted = false;
        // Removing before adding keeps repeated start calls from registering the callback twice.
        surfaceView.getHolder().removeCallback(this);
        surfaceView.getHolder().addCallback(this);
        super.start();
        // A surface that already exists brings no further surfaceCreated, so the display is
        // attached now.
        if (surfaceView.getHolder().getSurface().isValid()) {
            mediaPlayer.setDisplay(surfaceView.getHolder());
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        super.onPrepared(mp);
        adjustSurface();
    }

    @Override
    public void play() {
        super.play();
        // Stays false when play returned early because the player was not prepared.
        hasStarted = playing;
    }

    public void stop() {
        // Reports the stop as not a complete playback.
        stop(false);
    }

    /**
     * Fits the surface into its parent with the video's width to height ratio.
     */
    public void adjustSurface() {
        if (mediaPlayer == null || !prepared || surfaceView == null || !(surfaceView.getParent() instanceof View)) return;
        int videoWidth;
        int videoHeight;
        try {
            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();
        } catch (IllegalStateException e) {
            return;
        }
        View parent = (View) surfaceView.getParent();
        // Zero sizes are skipped; a parent that is not laid out yet reports width 0.
        if (videoWidth == 0 || videoHeight == 0 || parent.getWidth() == 0) return;
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        params.width = parent.getWidth();
        // Fits the width first: a 1920x1080 video in a parent 1080 wide gets height 1080*1080/1920
        // = 607.
        params.height = parent.getWidth() * videoHeight / videoWidth;
        if (params.height > parent.getHeight() && parent.getHeight() > 0) {
            params.height = parent.getHeight();
            // Too tall for the parent, so the height is fitted instead: a parent height of 500
            // gives width 500*1920/1080 = 888.
            params.width = parent.getHeight() * videoWidth / videoHeight;
        }
        surfaceView.setLayoutParams(params);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        adjustSurface();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
