/*
 * Drives one MediaPlayer through load, play, pause and stop, and keeps the UI widgets and a
 * PlayerListener in step. start prepares asynchronously, and only after onPrepared do play, pause,
 * resume and togglePlayback act. Three flags carry the state: playing while sound runs, prepared
 * from onPrepared until stop, and userPaused when a tap or the end of playback must keep resume
 * from starting it. A main-looper handler reposts progressUpdater while playing.
 */
package app.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * Plays the sound of a question through MediaPlayer: loadingBar shows while it loads, spinner
 * while it plays, seekBar follows the position; coverView and highlightView are its controls.
 */
public class SoundPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    public String url;
    public ProgressBar spinner;
    public ProgressBar loadingBar;
    public SeekBar seekBar;
    public View highlightView;
    public ImageView coverView;
    public MediaPlayer mediaPlayer;
    public PlayerListener listener;
    /**
     * Set by play and cleared by pause, stop, completion and errors; progressUpdater ends once it
     * is false.
     */
    public boolean playing;
    /**
     * Set when the user pauses or when playback ends; resume does nothing while it is set.
     */
    public boolean userPaused;
    public boolean prepared;
    /**
     * Bound to the main looper, so the progress updates touch the views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Moves the seek bar with the position every half second while playing.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Checking playing on each run ends the loop after pause or stop, even if a post is
            // already queued.
            if (playing && mediaPlayer != null) {
                int position = mediaPlayer.getCurrentPosition();
                if (seekBar != null) seekBar.setProgress(position);
                if (listener != null) listener.onProgress(position);
                // Half a second, 500 ms, between updates.
                handler.postDelayed(this, 500);
            }
        }
    };

    /**
     * Opens url and prepares it, on the player that a reset left or a new one; onPrepared of the
     * listener follows.
     */
    public void start() {
        // reset returns an existing player to its idle state, so that a new data source can be
        // set.
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        else mediaPlayer.reset();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        // Until onPrepared runs, play returns at once.
        prepared = false;
        if (loadingBar != null) loadingBar.setVisibility(View.VISIBLE);
        if (listener != null) listener.logLoad();
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            // A source that cannot be opened goes through onError as an IO error, which hides the
            // loading bar and logs it; prepareAsync is then skipped.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return;
        }
        // Returns at once; onPrepared follows through the callback.
        mediaPlayer.prepareAsync();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (loadingBar != null) loadingBar.setVisibility(View.GONE);
        // The max is the duration in milliseconds, the same unit that progressUpdater writes.
        if (seekBar != null) seekBar.setMax(mp.getDuration());
        showControls(true);
        if (listener != null) listener.onPrepared();
    }

    public void play() {
        // Ignored before onPrepared and after stop.
        if (!prepared) return;
        mediaPlayer.start();
        playing = true;
        userPaused = false;
        if (spinner != null) spinner.setVisibility(View.VISIBLE);
        if (listener != null) listener.onStarted();
        // Runs the first update now; the runnable then reposts itself.
        handler.post(progressUpdater);
    }

    public void pause() {
        // Pausing something that is not playing changes nothing and calls no listener.
        if (playing && mediaPlayer != null) {
            mediaPlayer.pause();
            playing = false;
            handler.removeCallbacks(progressUpdater);
            if (spinner != null) spinner.setVisibility(View.INVISIBLE);
            if (listener != null) listener.onPaused();
        }
    }

    /**
     * Goes on after a pause that the user didn't ask for; a released player stays silent.
     */
    public void resume() {
        if (prepared && !playing && !userPaused) {
            try {
                // MediaPlayer.start throws IllegalStateException in states where it cannot play;
                // the flag is then cleared.
                play();
            } catch (IllegalStateException e) {
                playing = false;
            }
        }
    }

    public void stop(boolean hasPlayedCompletely) {
        handler.removeCallbacks(progressUpdater);
        if (playing && mediaPlayer != null) {
            // A paused player is not stopped here, yet prepared is still cleared, so play stays a
            // no-op until start prepares again.
            mediaPlayer.stop();
        }
        playing = false;
        prepared = false;
        if (spinner != null) spinner.setVisibility(View.INVISIBLE);
        if (listener != null) listener.onStopped(hasPlayedCompletely);
    }

    /**
     * A tap of the user: pauses what plays, else plays again.
     */
    public void togglePlayback() {
        if (playing) {
            pause();
            // Set after pause, so resume will not start the media again by itself.
            userPaused = true;
            showControls(true);
        } else {
            // Cleared first so that the check in resume passes. After completion the player is
            // still prepared, and starting it again plays from the beginning.
            userPaused = false;
            resume();
        }
    }

    public void showControls(boolean show) {
        // The cover is faded with alpha rather than hidden, so it keeps its place in the layout.
        int visibility = show ? View.VISIBLE : View.GONE;
        if (seekBar != null) seekBar.setVisibility(visibility);
        if (highlightView != null) highlightView.setVisibility(visibility);
        if (coverView != null) coverView.setAlpha(show ? 1f : 0f);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressUpdater);
        playing = false;
        // Played out: only a tap of the user plays it again.
        userPaused = true;
        if (spinner != null) spinner.setVisibility(View.INVISIBLE);
        if (listener != null) {
            listener.onStopped(true);
            listener.onResume();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playing = false;
        if (loadingBar != null) loadingBar.setVisibility(View.GONE);
        if (listener != null) listener.logError();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }
}
