/*
 * Drives a MediaPlayer on a SurfaceView together with a MediaControlView. It serves as the
 * surface, completion, error and prepared callback and as the control the controls view calls
 * into. The constructor registers it with the controls, so their buttons reach start, pause and
 * seekTo here. The prepared flag is shared state: onPrepared sets it, onError clears it, and it
 * gates canSeek, pause, seekTo, resume and progress polling. Events go to the PlayerListener,
 * which must be assigned before playback because several paths call it without a null check.
 */
package app.video.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import playback.PlayerListener;

public final class VideoHolder implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener,
		MediaControlView.MediaPlayerControl {

	public final MediaControlView controls;
	public MediaPlayer mediaPlayer;
	public SurfaceView surfaceView;
	public PlayerListener listener;
	public Handler handler;
	/**
	 * Gates seekTo and the click listener's show-controls; it starts true and onCompletion sets it
	 * true again.
	 */
	public boolean seekable;
	public int startPosition;
	/**
	 * isFullScreen returns this flag and toggleFullScreen flips it, so it is the value reported as
	 * the full-screen state.
	 */
	public boolean muted;
	public boolean looping;
	public String dataSource = "";
	/**
	 * Set when playback reaches the end, cleared when it starts again.
	 */
	public boolean finished;
	public boolean prepared;

	public VideoHolder(MediaPlayer mediaPlayer, MediaControlView controls, boolean mute,
			boolean looping, int startPosition) {
		this.mediaPlayer = mediaPlayer;
		this.controls = controls;
		this.controls.setMediaPlayer(this);
		prepared = false;
		// A no-argument Handler binds to the constructing thread's Looper, so the holder must be
		// built on a thread that has one, such as the main thread.
		handler = new Handler();
		seekable = true;
		this.startPosition = startPosition;
		muted = mute;
		this.looping = looping;
	}

	@Override
	public final boolean canSeek() {
		return prepared;
	}

	@Override
	public final void fastForward() {

	}

	@Override
	public final int getBufferPercentage() {
		// Gives playback position as a percentage of duration, e.g. 30000 ms of 120000 ms gives
		// 30000*100/120000 = 25; a zero duration skips the division and returns 0.
		int res = 0;
		if (mediaPlayer.getDuration() != 0) {
			int currentPosition = mediaPlayer.getCurrentPosition();
			int duration = mediaPlayer.getDuration();
			res = currentPosition * 100 / duration;
		}
		return res;
	}

	@Override
	public final int getCurrentPosition() {
		return mediaPlayer.getCurrentPosition();
	}

	@Override
	public final int getDuration() {
		return mediaPlayer.getDuration();
	}

	@Override
	public final boolean isFullScreen() {
		return muted;
	}

	@Override
	public final boolean isPlaying() {
		// MediaPlayer.isPlaying throws IllegalStateException in some player states; any exception
		// here is reported as not playing.
		try {
			return mediaPlayer.isPlaying();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public final void onBufferingUpdate(MediaPlayer mMediaPlayer, int arg1) {
	}

	@Override
	public final void onCompletion(MediaPlayer mMediaPlayer) {
		// The listener gets the completion and the final position first; then the player rewinds
		// to 0 so a later start replays from the beginning, and finished stays true until start
		// clears it.
		finished = true;
		if (listener != null)
		{
			listener.onCompletion();
		}
		listener.onStopped();
		listener.onProgress(mediaPlayer.getCurrentPosition());
		controls.updateLayoutState();
		mMediaPlayer.seekTo(0);
		if (!seekable)
		{
			seekable = true;
		}
	}

	@Override
	public final boolean onError(MediaPlayer mMediaPlayer, int what, int extra) {
		// Returning true marks the error as handled, so MediaPlayer does not follow it with
		// onCompletion; reset returns the player to idle, and clearing prepared makes pause,
		// seekTo and resume do nothing.
		if (listener != null)
			listener.onReleased();
		prepared = false;
		try {
			mMediaPlayer.reset();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		return true;
	}

	@Override
	public final void onPrepared(MediaPlayer mMediaPlayer) {
		adjustVideoSize();
		// The listener gets onError(true) before every start here, in start and in resume alike,
		// while PlayerPreparedListener sends onError(false).
		listener.onError(true);
		mMediaPlayer.start();
		{
			listener.onStarted();
		}
		// getDuration returns -1 when the source has no known length, such as a live stream, and
		// then progress polling is not started.
		if (mediaPlayer.getDuration() >= 0) {
			handler.post(progressUpdater);
		}
		prepared = true;
		if ( null != listener )
			listener.onPrepared();
	}

	@Override
	public final void onVideoSizeChanged(MediaPlayer mMediaPlayer, int arg1, int arg2) {

	}

	@Override
	public final void pause() {
		try {
			if (prepared && null != mediaPlayer && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				{
					listener.onStopped();
					listener.onProgress(mediaPlayer.getCurrentPosition());
				}
				controls.setVisibilityPlayButton(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void rewind() {

	}

	@Override
	public final void seekTo(int i) {
		if (prepared && null != mediaPlayer && seekable) {
			mediaPlayer.seekTo(i);
			{
				listener.onProgress(mediaPlayer.getCurrentPosition());
			}
		}
	}

	@Override
	public final void start() {
		// Starts without checking prepared or isPlaying, unlike resume, which checks both.
		finished = false;
		listener.onBuffering();
		adjustVideoSize();
		listener.onError(true);
		mediaPlayer.start();
		{
			listener.onStarted();
		}
	}

	@Override
	public final void togglePlayPause() {

	}

	@Override
	public final void toggleFullScreen() {
		muted = !muted;
		{
			listener.onPaused(mediaPlayer.getCurrentPosition());
		}
		listener.onFullScreenChanged(muted);

	}

	/**
	 * Fits the video inside the parent and keeps its aspect ratio. With a 1920x1080 parent and
	 * 640x480 video, widthScale 3 beats heightScale 2.25, so the height fills at 1080 and the
	 * width is 1080*1.333 = 1440. With a 1080x1920 parent and 1920x1080 video, widthScale 0.5625
	 * is smaller, so the width fills at 1080 and the height is 1080/1.778 = 607.
	 */
	public final void adjustVideoSize() {
		int width = ((View) surfaceView.getParent()).getWidth();
		int height = ((View) surfaceView.getParent()).getHeight();
		float videoWidth = mediaPlayer.getVideoWidth();
		float videoHeight = mediaPlayer.getVideoHeight();
		float videoProportion = videoWidth / videoHeight;

		ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();

		float widthScale = (float) width / videoWidth;
		float heightScale = (float) height / videoHeight;

		if (widthScale == heightScale) {
			lp.width = width;
			lp.height = height;
		} else if (widthScale > heightScale) {
			lp.width = (int) ((float) height * videoProportion);
			lp.height = height;
		} else if (videoHeight > videoWidth) {
			lp.width = width;
			lp.height = (int) ((float) width / videoProportion);
		} else {
			lp.width = width;
			lp.height = (int) ((float) width / videoProportion);
		}

		surfaceView.setLayoutParams(lp);
	}

	public final void resume() {
		if (prepared && null != mediaPlayer && !mediaPlayer.isPlaying()) {
			adjustVideoSize();
			listener.onError(true);
			mediaPlayer.start();
			{
				listener.onStarted();
			}
			if (mediaPlayer.getDuration() >= 0) {
				handler.post(progressUpdater);
			}
		}
	}

	/**
	 * Re-posts itself every 41 ms while the player is prepared and playing, and stops rescheduling
	 * once any of these fails; resume and onPrepared post it again.
	 */
	public Runnable progressUpdater = new Runnable() {
		public void run() {
			if (prepared) {
				if (mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						handler.postDelayed(this, 41);
					}
				}
			}
		}
	};

	@Override
	public final void surfaceChanged(SurfaceHolder mSurfaceHolder, int arg1, int arg2, int arg3) {
		try {
			// The player is rebound to the new holder and the layout is recomputed on every
			// surface change.
			mediaPlayer.setDisplay(mSurfaceHolder);
			adjustVideoSize();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void surfaceCreated(SurfaceHolder mSurfaceHolder) {
		try {
			// Needs surfaceView to be set before this callback fires.
			mediaPlayer.setDisplay(surfaceView.getHolder());
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder arg0) {
	}
}
