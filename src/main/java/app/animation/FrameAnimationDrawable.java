/*
 * Decodes the same bytes twice: FrameDecoder supplies the frame count and delays, and Movie does
 * the drawing. start stamps the clock and invalidates. Each draw then works out elapsed time times
 * speed, wraps it into one pass and invalidates again while running, so drawing itself drives the
 * animation. stop only clears the flag, and the next draw shows the last frame.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.os.SystemClock;

import app.decoder.FrameDecoder;
import app.drawables.ControllableDrawable;

/**
 * A GIF that plays itself: the platform's Movie draws the frame for the time elapsed, and
 * frameDecoder knows the frames and their delays. It plays loopCount times (0 for ever), then
 * rests on its last frame.
 */
public class FrameAnimationDrawable extends ControllableDrawable {

    public final FrameDecoder frameDecoder;
    public final Movie movie;
    public int loopCount;
    /**
     * Multiplies elapsed time, so 2 plays twice as fast.
     */
    public int speed = 1;
    private boolean running;
    /**
     * Uptime at the last start; draw measures elapsed time from it.
     */
    private long startTime;

    public FrameAnimationDrawable(byte[] data) {
        this.frameDecoder = new FrameDecoder(data);
        this.movie = Movie.decodeByteArray(data, 0, data.length);
    }

    public int getFrameCount() {
        return frameDecoder.getFrameCount();
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    @Override
    public void setSpeed(int speed) {
        // Values below 1 become 1, so speed can only speed up playback, never pause or reverse it.
        this.speed = Math.max(1, speed);
    }

    @Override
    public boolean isPlaying() {
        return running;
    }

    @Override
    public void start() {
        startTime = SystemClock.uptimeMillis();
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 reports no intrinsic size when Movie could not decode the data.
        return movie != null ? movie.width() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return movie != null ? movie.height() : -1;
    }

    @Override
    public void draw(Canvas canvas) {
        if (movie == null) return;
        // Movie's own duration wins. If Movie reports 0, the summed frame delays are used instead,
        // and the floor of 1 keeps the modulo below from dividing by zero.
        int duration = Math.max(1, movie.duration() > 0 ? movie.duration() : frameDecoder.getDuration());
        // When stopped, elapsed is set to one pass less 1 ms, so the modulo lands on the last
        // frame.
        long elapsed = running ? (SystemClock.uptimeMillis() - startTime) * speed : duration - 1;
        // Example: duration 1000 ms, loopCount 3, speed 1. Once elapsed reaches 3000 ms, play
        // stops and position 999 is held.
        if (loopCount > 0 && elapsed >= (long) duration * loopCount) {
            running = false;
            elapsed = duration - 1;
        }
        // setTime takes the position within the current pass; for example, 2500 ms into a 1000 ms
        // GIF is 500.
        movie.setTime((int) (elapsed % duration));
        int save = canvas.save();
        if (movie.width() > 0 && movie.height() > 0) {
            // Stretches the movie's natural size to the bounds; for example, a 100x50 movie in
            // 200x200 bounds scales by 2 and 4.
            canvas.scale(getBounds().width() / (float) movie.width(), getBounds().height() / (float) movie.height());
        }
        movie.draw(canvas, 0, 0);
        // Restoring to the saved count undoes the scale, so it never builds up across draws.
        canvas.restoreToCount(save);
        // Re-invalidating only while running keeps frames coming. Once the loop limit stops play,
        // redraws stop too.
        if (running) invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
