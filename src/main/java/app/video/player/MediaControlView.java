/*
 * Builds an overlay of playback controls over a video area and drives a MediaPlayerControl from
 * it. setAnchorView inflates the controller layout and bindViews finds the child views and wires
 * their listeners, while show and hide add this view to the anchor and remove it. A ControlHandler
 * message loop keeps the progress bar and time labels in step while the overlay is visible and
 * playing, and a delayed message hides the overlay after a timeout. Volume is set on the music
 * stream through AudioManager using a 0–1000 bar scale, and the last bar value and mute flag live
 * in static fields so they carry over to later controllers in the same process.
 */
package app.video.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import app.util2.StringUtils;
import com.iseazy.esgapp.R;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

public final class MediaControlView extends FrameLayout {
    public StringBuilder formatBuilder;
    public Context context;
    /**
     * Set while the user drags the progress bar; updateProgress then returns early and the refresh
     * loop stops rescheduling, so the bar is not overwritten under the finger.
     */
    public boolean dragging;
    public MediaPlayerControl player;
    /**
     * Bar value (0–1000) that the volume icon restores when unmuting; bindViews sets it to 300 and
     * each non-zero user drag updates it.
     */
    public int restoreVolume;
    public String title;
    public ViewGroup anchorView;
    public boolean bound;
    public ControlHandler handler;
    public ImageView playPauseButton;
    public ImageView fullscreenButton;
    public ImageView fastForwardButton;
    public ImageView rewindButton;
    public ProgressBar progressBar;
    public ProgressBar volumeBar;
    public ImageView volumeIcon;
    public TextView currentTimeView;
    public boolean seekButtonsVisible;
    public boolean fullscreenEnabled;
    /**
     * True while this view is attached to anchorView; show attaches only when it is false, and
     * hide clears it.
     */
    public boolean visible;
    /**
     * Static, so it outlives one controller: the last volume bar value, which bindViews reapplies
     * once volumeMuted is non-null.
     */
    public static int savedVolume;
    /**
     * Null until a mute state is first set in this process; bindViews treats null as the first
     * controller and picks the starting volume from autoPlay or the current stream volume.
     */
    public static Boolean volumeMuted;
    public View controllerView;
    public Formatter formatter;
    public ImageView fullscreenSecondaryButton;
    public TextView totalTimeView;
    public ImageView playIcon;
    public View playContainer;
    public View closeContainer;
    public View volumeContainer;
    public View controlsContainer;
    public boolean autoPlay;
    public OnClickListener pauseListener = new OnClickListener() {
        public final void onClick(View view) {
            togglePlayback();
        }
    };
    /**
     * Used by the large play icon and its container: it only starts playback and never pauses.
     */
    public OnClickListener playPauseListener = new OnClickListener() {
        public final void onClick(View view) {
            if (MediaControlView.this.player != null) {
                if (!MediaControlView.this.player.isPlaying()) {
                    MediaControlView.this.start();
                    MediaControlView.this.showPlayOnlyLayout();
                    MediaControlView.this.hide();
                }
                // Runs whether or not playback was started, so the big play overlay goes away even
                // if the player was already playing.
                MediaControlView.this.playContainer.setVisibility(GONE);
            }
        }
    };
    public OnClickListener rewindListener = new OnClickListener() {
        public final void onClick(View view) {
            if (MediaControlView.this.player == null) {
                return;
            }
            // Jumps back 5000 ms; the target is passed to the player even if it is negative.
            MediaControlView.this.player.seekTo(MediaControlView.this.player.getCurrentPosition() - 5000);
            MediaControlView.this.updateProgress();
            // Refresh the labels now instead of waiting for the next tick, then keep the controls
            // up for 3 s.
            MediaControlView.this.show(3000);
        }
    };
    public OnClickListener fastForwardListener = new OnClickListener() {
        public final void onClick(View view) {
            if (MediaControlView.this.player == null) {
                return;
            }
            // Jumps forward 15000 ms, with the same refresh and 3 s display as rewind.
            MediaControlView.this.player.seekTo(MediaControlView.this.player.getCurrentPosition() + 15000);
            MediaControlView.this.updateProgress();
            MediaControlView.this.show(3000);
        }
    };
    public OnClickListener fullscreenListener = new OnClickListener() {
        public final void onClick(View view) {
            if (MediaControlView.this.player != null) {
                MediaControlView.this.player.toggleFullScreen();
            }
            MediaControlView.this.show(3000);
        }
    };
    public SeekBar.OnSeekBarChangeListener progressListener = new SeekBar.OnSeekBarChangeListener() {
        public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            if (MediaControlView.this.player == null) {
                return;
            }
            if (!fromUser) {
                return;
            }
            // The bar runs from 0 to 1000, so the position is duration × progress / 1000, computed
            // in long: a one-hour clip (3600000 ms) at progress 750 gives 2700000 ms, while the
            // raw product 2700000000 would overflow an int.
            long newPosition = (((long)MediaControlView.this.player.getDuration()) * ((long)progress)) / 1000;
            MediaControlView.this.player.seekTo(((int)newPosition));
            if (MediaControlView.this.currentTimeView != null) {
                MediaControlView.this.currentTimeView.setText(MediaControlView.this.formatTime(((int)newPosition)));
            }
        }

        public final void onStartTrackingTouch(final SeekBar seekBar) {
            // 3600000 ms keeps the controls up for an hour, which lasts through the drag, and
            // removing message 2 pauses the periodic refresh so it cannot fight the thumb.
            MediaControlView.this.show(3600000);
            MediaControlView.this.dragging = true;
            MediaControlView.this.handler.removeMessages(2);
        }

        public final void onStopTrackingTouch(final SeekBar seekBar) {
            // dragging must be cleared before updateProgress, which returns 0 while it is set;
            // sending message 2 then restarts the refresh loop.
            MediaControlView.this.dragging = false;
            MediaControlView.this.updateProgress();
            MediaControlView.this.updateLayoutState();
            MediaControlView.this.show(3000);
            MediaControlView.this.handler.sendEmptyMessage(2);
        }
    };
    public SeekBar.OnSeekBarChangeListener volumeListener = new SeekBar.OnSeekBarChangeListener() {
        public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            if (MediaControlView.this.player == null) {
                return;
            }
            if (!fromUser) {
                return;
            }

            // Maps the 0–1000 bar onto the stream's own range; for example, with a maximum of 15
            // at progress 500, integer division gives index 7.
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            MediaControlView.this.volumeBar.setMax(1000);

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (maxVolume * progress) / 1000, 0);
            MediaControlView.this.volumeBar.setProgress(progress);
            MediaControlView.savedVolume = progress;
            // Zero counts as muted, so the flag and icon follow it; restoreVolume is only updated
            // for non-zero values, which keeps the last audible level for unmuting.
            if (progress == 0) {
                MediaControlView.volumeMuted = true;
                MediaControlView.this.volumeIcon.setImageDrawable(MediaControlView.this.getResources().getDrawable(R.drawable.volume_off));
                return;
            }

            MediaControlView.volumeMuted = false;
            MediaControlView.this.restoreVolume = progress;
            MediaControlView.this.volumeIcon.setImageDrawable(MediaControlView.this.getResources().getDrawable(R.drawable.volume_high));
            return;

        }

        public final void onStartTrackingTouch(final SeekBar seekBar) {
            // Only extends the display timeout; dragging is not set for the volume bar, so
            // progress refreshing continues.
            MediaControlView.this.show(3600000);
        }

        public final void onStopTrackingTouch(final SeekBar seekBar) {
            // Mirrors the progress bar's stop handler, which includes restarting the refresh loop.
            MediaControlView.this.dragging = false;
            MediaControlView.this.updateProgress();
            MediaControlView.this.updateLayoutState();
            MediaControlView.this.show(3000);
            MediaControlView.this.handler.sendEmptyMessage(2);
        }
    };
    public TextView titleView;

    /**
     * Only stores settings and creates the handler; the child views exist only after setAnchorView
     * inflates and binds them.
     */
    public MediaControlView(final Context context, boolean autoPlay, String title) {
        super(context);
        this.context = context;
        this.seekButtonsVisible = true;
        this.fullscreenEnabled = true;
        this.autoPlay = autoPlay;
        this.title = title;
        this.handler = new ControlHandler(this);
        Log.i("CustomMediaController", "CustomMediaController");
    }

    /**
     * Goes through playIcon's listener (playPauseListener), so playback starts only if paused;
     * playIcon and playContainer are set by bindViews and are used here without checks.
     */
    public final void clickPlayButton() {
        playIcon.performClick();
        playContainer.setVisibility(GONE);
    }

    /**
     * Called from show and setEnabled; for each button found in the layout it calls the matching
     * player callback, and an IncompatibleClassChangeError raised by those calls is caught and
     * ignored.
     */
    public final void runButtonActions() {
        if (this.player == null) {
            return;
        }

        try {
            if (playPauseButton != null) {
                this.player.togglePlayPause();
            }

            if (rewindButton != null) {
                this.player.rewind();
            }

            if (fastForwardButton != null) {
                this.player.fastForward();
            }
        }
        catch (
                final IncompatibleClassChangeError e) {
        }
    }

    /**
     * Pausing pins the controls (a timeout of 0 schedules no hide) and switches to the play-only
     * layout; starting hides the big play overlay and detaches the controller.
     */
    public final void togglePlayback() {
        if (this.player == null) {
            return;
        }

        if (this.player.isPlaying()) {
            this.player.pause();
            this.show(0);
            this.updateLayoutState();
            this.show(0);
            return;
        }

        this.start();
        this.updateLayoutState();
        this.playContainer.setVisibility(GONE);
        this.hide();
    }

    /**
     * The icon reflects the player's fullscreen state, and all three references must be set, which
     * happens after setAnchorView and setMediaPlayer.
     */
    public final void updateFullscreenIcon() {
        if (this.controllerView != null) {
            if (this.fullscreenButton != null) {
                if (this.player != null) {
                    if (this.player.isFullScreen()) {
                        this.fullscreenButton.setImageResource(R.drawable.arrow_collapse);
                    }
                    else {
                        this.fullscreenButton.setImageResource(R.drawable.arrow_expand);
                    }

                }
            }
        }
    }

    /**
     * Applies the visibility after 1500 ms, posted on playIcon so it runs on that view's UI
     * thread.
     */
    public void setVisibilityPlayButton(final int visibility) {
        this.playIcon.postDelayed(new Runnable() {
            public final void run() {
                MediaControlView.this.playContainer.setVisibility(visibility);
            }
        }, 1500);
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event) {
        // With no player, every key is consumed, including volume and back.
        if (this.player == null) {
            return true;
        }

        boolean isDown = false;
        int keyCode = event.getKeyCode();
        // Only the first down event counts, so auto-repeat from a held key does not act again,
        // while up and repeat events are still consumed below.
        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            isDown = true;
        }

        if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK) || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (isDown) {
                this.togglePlayback();
                this.show(3000);
                if (this.playPauseButton != null) {
                    this.playPauseButton.requestFocus();
                }
            }

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (isDown && !this.player.isPlaying()) {
                this.start();
                this.updateLayoutState();
                this.playContainer.setVisibility(GONE);
                this.show(3000);
            }

            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (isDown && this.player.isPlaying()) {
                this.player.pause();
                this.show(0);
                this.updateLayoutState();
                this.show(3000);
            }

            return true;
        }

        // Volume keys go to normal dispatch without resetting the hide timer.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            return super.dispatchKeyEvent(event);
        }

        // While a player is set, back and menu only hide the controls and are consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (isDown) {
                this.hide();
            }

            return true;
        }

        // Any other key keeps the controls visible for 3 s before normal dispatch.
        this.show(3000);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Initial and paused layout: only the big play overlay is shown, and INVISIBLE keeps the space
     * of the other containers in the layout.
     */
    public final void showPlayOnlyLayout() {
        this.closeContainer.setVisibility(INVISIBLE);
        this.volumeContainer.setVisibility(INVISIBLE);
        this.controlsContainer.setVisibility(INVISIBLE);
        this.playContainer.setVisibility(VISIBLE);
    }

    /**
     * Runs from setAnchorView after inflating and from onFinishInflate. Most views are
     * null-checked, but titleView and the close, volume and controls containers are used directly,
     * so the layout must contain them.
     */
    public final void bindViews(final View controlView) {
        this.playPauseButton = controlView.findViewById(R.id.pause);
        this.fullscreenButton = controlView.findViewById(R.id.fullscreen);
        this.fullscreenSecondaryButton = controlView.findViewById(R.id.fullscreen_secondary);
        this.fastForwardButton = controlView.findViewById(R.id.ffwd);
        this.rewindButton = controlView.findViewById(R.id.rew);
        this.progressBar = controlView.findViewById(R.id.mediacontroller_progress);
        this.volumeBar = controlView.findViewById(R.id.custom_mc_volume_bar);
        this.volumeIcon = controlView.findViewById(R.id.volume_icon);
        this.totalTimeView = controlView.findViewById(R.id.time);
        this.currentTimeView = controlView.findViewById(R.id.time_current);
        this.playIcon = controlView.findViewById(R.id.custom_mc_play);
        this.playContainer = controlView.findViewById(R.id.container_play);
        this.titleView = controlView.findViewById(R.id.tv_item_document_duration_center);
        this.titleView.setText(title);
        // The title row is shown only when a non-empty title was passed to the constructor.
        this.titleView.setVisibility(!StringUtils.isEmpty(title) ? View.VISIBLE : GONE);
        this.closeContainer = controlView.findViewById(R.id.custom_mc_container_close);
        this.volumeContainer = controlView.findViewById(R.id.custom_mc_container_volume);
        this.controlsContainer = controlView.findViewById(R.id.custom_mc_container_controls);
        this.showPlayOnlyLayout();

        if (this.playIcon != null) {
            this.playIcon.requestFocus();
            this.playIcon.setOnClickListener(this.playPauseListener);
            this.playContainer.setOnClickListener(this.playPauseListener);
        }

        if (this.playPauseButton != null) {
            this.playPauseButton.requestFocus();
            this.playPauseButton.setOnClickListener(this.pauseListener);
        }

        if (this.fullscreenButton != null) {
            this.fullscreenButton.requestFocus();
            this.fullscreenButton.setOnClickListener(this.fullscreenListener);
        }

        if (this.fullscreenSecondaryButton != null) {
            this.fullscreenSecondaryButton.requestFocus();
            this.fullscreenSecondaryButton.setOnClickListener(this.fullscreenListener);
        }

        if (this.fastForwardButton != null) {
            this.fastForwardButton.setOnClickListener(this.fastForwardListener);
            this.fastForwardButton.setVisibility(this.seekButtonsVisible ? View.VISIBLE : GONE);
        }

        if (this.rewindButton != null) {
            this.rewindButton.setOnClickListener(this.rewindListener);
            this.rewindButton.setVisibility(this.seekButtonsVisible ? View.VISIBLE : View.GONE);
        }

        if (this.progressBar != null) {
            if (this.progressBar instanceof SeekBar) {
                ((SeekBar) this.progressBar).getProgressDrawable().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
                ((SeekBar) this.progressBar).setOnSeekBarChangeListener(this.progressListener);
            }

            // Both bars use a 0–1000 scale, which updateProgress and the seek and volume listeners
            // depend on.
            this.progressBar.setMax(1000);
        }

        if (volumeBar != null) {
            if (volumeBar instanceof SeekBar) {
                ((SeekBar) volumeBar).getProgressDrawable().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
                ((SeekBar) volumeBar).setOnSeekBarChangeListener(volumeListener);
                // The icon click listener below captures this AudioManager and maxVolume.
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                volumeBar.setMax(1000);
                // Default unmute level, 300 of 1000 on the bar.
                restoreVolume = 300;
                // The first controller with autoPlay starts muted by setting the music stream to
                // 0, and the first without autoPlay copies the stream's current volume index into
                // the bar and savedVolume. Once volumeMuted has been set, later controllers
                // reapply savedVolume to the stream.
                if (volumeMuted == null && autoPlay) {
                    volumeBar.setProgress(0);
                    savedVolume = 0;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                }
                else if (volumeMuted == null) {
                    volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                else {
                    volumeBar.setProgress(savedVolume);
                    // For example, a saved value of 500 with a maximum of 15 sets stream index 7.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeBar.getProgress() * maxVolume / 1000, 0);
                }

                if (volumeBar.getProgress() != 0) {
                    volumeIcon.setImageDrawable(getResources().getDrawable(R.drawable.volume_high));
                }
                else {
                    volumeIcon.setImageDrawable(getResources().getDrawable(R.drawable.volume_off));
                }

                // Toggles mute: from 0 it restores restoreVolume (300 with a maximum of 15 gives
                // index 4), otherwise it drops to 0, and both paths update the static state.
                volumeIcon.setOnClickListener(new OnClickListener() {
                    public final void onClick(final View view) {
                        if (volumeBar.getProgress() == 0) {
                            volumeBar.setProgress(restoreVolume);
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (restoreVolume * maxVolume) / 1000, 0);
                            volumeIcon.setImageDrawable(getResources().getDrawable(R.drawable.volume_high));
                            MediaControlView.volumeMuted = false;
                            MediaControlView.savedVolume = restoreVolume;
                        }
                        else {
                            volumeBar.setProgress(0);
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                            volumeIcon.setImageDrawable(getResources().getDrawable(R.drawable.volume_off));
                            MediaControlView.volumeMuted = true;
                            MediaControlView.savedVolume = 0;
                        }
                    }
                });
            }
        }

        // Formatter writes into formatBuilder, which formatTime clears before each use, so
        // formatTime works only after bindViews.
        this.formatBuilder = new StringBuilder();
        this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());
        this.bound = true;
    }

    /**
     * Removing this view and message 2 ends the refresh loop; an IllegalArgumentException during
     * removal is logged, and visible is still cleared.
     */
    public final void hide() {
        if (this.anchorView == null) {
            return;
        }

        try {
            this.anchorView.removeView(this);
            this.handler.removeMessages(2);
        }
        catch (
                final IllegalArgumentException e) {
            Log.w("MediaController", "already removed");
        }

        this.visible = false;
    }

    /**
     * Returns the position in ms, or 0 while dragging or without a player, and the handler uses it
     * to time its next tick. Progress is position × 1000 / duration, so 90000 of 360000 ms gives
     * 250, and a duration of 0 or less leaves the bar unchanged. The buffer percentage × 10 maps
     * onto the same 0–1000 scale.
     */
    public final int updateProgress() {
        if (this.player == null || this.dragging) {
            return 0;
        }

        int currentPosition = 0;
        try {
            currentPosition = this.player.getCurrentPosition();
            final int duration = this.player.getDuration();
            if (this.progressBar != null) {
                if (duration > 0) {
                    this.progressBar.setProgress((int) ((((long) currentPosition) * 1000)/ duration));
                }

                this.progressBar.setSecondaryProgress(this.player.getBufferPercentage() * 10);
            }

            if (this.totalTimeView != null) {
                this.totalTimeView.setText(this.formatTime(duration));
            }

            if (this.currentTimeView != null) {
                this.currentTimeView.setText(this.formatTime(currentPosition));
            }
        }
        catch (
                final IllegalStateException e) {
            e.printStackTrace();
        }

        return currentPosition;
    }

    /**
     * While playing, the controls hide after 3 s; when paused, they stay until hidden. Nothing
     * happens without a player or when it cannot seek.
     */
    public final void refreshVisibility() {
        if (this.player != null && this.player.isPlaying() && this.player.canSeek()) {
            this.show(3000);
            return;
        }

        if (this.player != null && !this.player.isPlaying() && this.player.canSeek()) {
            this.show(0);
        }
    }

    public final void show() {
        this.show(3000);
    }

    /**
     * The first call while hidden attaches this view to anchorView at full width and wrap height,
     * with gravity 80 (BOTTOM).
     */
    public final void show(int timeout) {
        if (!this.visible && this.anchorView != null) {
            this.updateProgress();
            if (this.playPauseButton != null) {
                this.playPauseButton.requestFocus();
            }

            // Each attach also calls runButtonActions, which invokes the player callbacks for the
            // buttons that are present.
            this.runButtonActions();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2, 80);
            this.anchorView.addView(this, layoutParams);
            this.visible = true;
        }

        this.updateLayoutState();
        this.updateFullscreenIcon();
        // Starts the refresh loop. With a timeout of 0 no new hide is scheduled, and a hide
        // message that is already pending is not removed.
        this.handler.sendEmptyMessage(2);
        Message message = this.handler.obtainMessage(1);
        if (timeout != 0) {
            this.handler.removeMessages(1);
            this.handler.sendMessageDelayed(message, timeout);
        }
    }

    /**
     * Acts only while playing. Landscape shows controls and volume but hides close and the
     * secondary fullscreen button, and portrait depends on the fullscreen state. fullscreenButton
     * and fullscreenSecondaryButton are used without null checks.
     */
    public final void applyLayout() {
        if (this.player.isPlaying()) {
            if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.closeContainer.setVisibility(INVISIBLE);
                this.volumeContainer.setVisibility(VISIBLE);
                this.playContainer.setVisibility(GONE);
                this.controlsContainer.setVisibility(VISIBLE);
                this.fullscreenSecondaryButton.setVisibility(INVISIBLE);
            }
            else {
                if (this.player.isFullScreen()) {
                    if (this.fullscreenEnabled) {
                        // This replaces fullscreenListener on the button until bindViews runs
                        // again.
                        this.fullscreenButton.setOnClickListener(new FinishActivityClickListener(this));
                        this.fullscreenButton.setImageResource(R.drawable.arrow_collapse);
                    }

                    this.closeContainer.setVisibility(VISIBLE);
                    this.volumeContainer.setVisibility(VISIBLE);
                    this.playContainer.setVisibility(GONE);
                    this.controlsContainer.setVisibility(VISIBLE);
                    this.fullscreenSecondaryButton.setVisibility(INVISIBLE);
                }
                else {
                    this.closeContainer.setVisibility(INVISIBLE);
                    this.volumeContainer.setVisibility(VISIBLE);
                    this.playContainer.setVisibility(GONE);
                    this.controlsContainer.setVisibility(VISIBLE);
                    this.fullscreenSecondaryButton.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * 3725000 ms gives 3725 s and so 1:02:05, while 65000 ms gives 01:05 because hours are shown
     * only when non-zero. The builder is cleared first because the Formatter appends to it.
     */
    public final String formatTime(final int timeMs) {
        int timeInSeconds = timeMs / 1000;
        int seconds = timeInSeconds % 60;
        int minutes = timeInSeconds / 60 % 60;
        int hours = timeInSeconds / 3600;
        this.formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }

        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Not playing shows the play-only layout, and playing hands off to applyLayout; nothing
     * happens before the views are bound and a player is set.
     */
    public final void updateLayoutState() {
        if (this.controllerView != null && this.playPauseButton != null && this.player != null) {
            if (!this.player.isPlaying()) {
                this.showPlayOnlyLayout();
                return;
            }

            this.applyLayout();
        }
    }

    public final void onFinishInflate() {
        super.onFinishInflate();
        // Binds only if a controller layout is already inflated into controllerView.
        if (this.controllerView != null) {
            this.bindViews(this.controllerView);
        }
    }

    public final void onInitializeAccessibilityEvent(final AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class name to accessibility services instead of the FrameLayout name.
        event.setClassName(MediaControlView.class.getName());
    }

    public final void onInitializeAccessibilityNodeInfo(final AccessibilityNodeInfo nodeInfo) {
        super.onInitializeAccessibilityNodeInfo(nodeInfo);
        nodeInfo.setClassName(MediaControlView.class.getName());
    }

    /**
     * Must be called before show: it stores the parent, drops any earlier controller layout,
     * inflates a fresh one and rebinds it. This view joins the anchor only when show runs.
     */
    public void setAnchorView(final ViewGroup root) {
        this.anchorView = root;
        final FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -1);
        this.removeAllViews();
        this.controllerView = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.container_media_doc_controller, null);
        this.bindViews(this.controllerView);
        this.addView(this.controllerView, frameParams);
    }

    /**
     * Besides enabling the buttons and bar, this also runs the player's button callbacks through
     * runButtonActions.
     */
    public void setEnabled(final boolean enabled) {
        if (this.playPauseButton != null) {
            this.playPauseButton.setEnabled(enabled);
        }

        if (this.fastForwardButton != null) {
            this.fastForwardButton.setEnabled(enabled);
        }

        if (this.rewindButton != null) {
            this.rewindButton.setEnabled(enabled);
        }

        if (progressBar != null) {
            this.progressBar.setEnabled(enabled);
        }

        this.runButtonActions();
        super.setEnabled(enabled);
    }

    /**
     * Refreshes the layout and fullscreen icon for the new player's state; both are skipped if the
     * views are not bound yet.
     */
    public void setMediaPlayer(final MediaPlayerControl player) {
        this.player = player;
        updateLayoutState();
        updateFullscreenIcon();
    }

    /**
     * Requires a non-null player; callers check this first.
     */
    public final void start() {
        this.player.start();
    }

    /**
     * Consumes every touch and resets the hide timer to 3 s.
     */
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        this.show(3000);
        return true;
    }

    /**
     * Resets the hide timer but returns false, so the trackball event keeps propagating.
     */
    public final boolean onTrackballEvent(final MotionEvent motionEvent) {
        this.show(3000);
        return false;
    }

    public void setAutoPlay(final boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Holds the controller weakly so queued delayed messages do not keep a discarded view alive.
     */
    public static final class ControlHandler extends Handler {
        public final WeakReference<MediaControlView> controllerRef;

        public ControlHandler(final MediaControlView mediaControlView) {
            this.controllerRef = new WeakReference<MediaControlView>(mediaControlView);
        }

        // Message 1 hides the controller, message 2 refreshes the progress while playing.
        public final void handleMessage(final Message message) {
            int pos;
            MediaControlView controller = this.controllerRef.get();
            if (controller == null || controller.player == null) {
                return;
            }

            switch (message.what) {
                case 1: {
                    controller.hide();
                    break;
                }

                case 2: {
                    pos = controller.updateProgress();
                    try {
                        if (!controller.dragging && controller.visible && controller.player.isPlaying()) {
                            // The next tick lands on the next whole second of playback: at 12300
                            // ms it waits 700 ms, so the seconds label changes on time. The loop
                            // stops while dragging, hidden or paused.
                            this.sendMessageDelayed(this.obtainMessage(2), (long)(1000 - pos % 1000));
                        }
                    }
                    catch (final IllegalStateException e) {
                        e.printStackTrace();
                    }

                    break;
                }
            }

            return;
        }
    }

    /**
     * Player callbacks the controller needs; positions and durations are in ms, and the buffer
     * value is treated as a percentage.
     */
    public interface MediaPlayerControl {
        boolean canSeek();

        int getBufferPercentage();

        int getCurrentPosition();

        int getDuration();

        boolean isFullScreen();

        boolean isPlaying();

        void pause();

        void seekTo(int position);

        void start();

        void toggleFullScreen();

        void togglePlayPause();

        void rewind();

        void fastForward();
    }
}
