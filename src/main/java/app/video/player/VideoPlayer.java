/*
 * Plays a URL on a TextureView through a MediaPlayer in one of two modes chosen by constructor.
 * Inline mode has a MediaControlView and optional autoplay; full mode has no controls, may loop
 * and plays automatically. attachSurfaceListener opens the source once the texture exists.
 * openSource sets the data source and prepares asynchronously, and onPrepared then either waits,
 * presses play through the controls, or starts directly. The prepared flag gates play, pause,
 * seekTo and polling. When the texture is destroyed the player is released and set to null, so
 * later calls must cope with a null mediaPlayer.
 */
package app.video.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.model.ContentItem;
import app.model.UserSession;
import app.util.NetworkUtils;
import playback.PlayerListener;

public final class VideoPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener,
		MediaControlView.MediaPlayerControl {

	public final Context context;
	public TextureView textureView;
	public MediaControlView controls;
	public MediaPlayer mediaPlayer;
	public ProgressBar progressView;
	public PlayerListener listener;
	public Handler handler;
	public boolean seekable;
	public int startPosition;
	public boolean muted;
	public boolean looping;
	public boolean fullMode;
	public boolean autoPlay;
	public boolean fitToScreen;
	public ContentItem settings;
	public String url = "";
	public boolean prepared;

	/**
	 * Inline mode: the controls are registered so their buttons drive this player, fullMode stays
	 * false and seeking starts enabled.
	 */
	public VideoPlayer(Context context, MediaPlayer mediaPlayer, MediaControlView controls,
					   boolean autoPlay, int startPosition, ContentItem settings) {
		this.mediaPlayer = mediaPlayer;
		this.controls = controls;
		this.controls.setMediaPlayer(this);
		prepared = false;
		handler = new Handler();
		seekable = true;
		this.startPosition = startPosition;
		this.autoPlay = autoPlay;
		this.settings = settings;
		this.context = context;
	}

	/**
	 * Full mode: controls stays null, playback is automatic, seeking is off, and muted starts as
	 * the opposite of looping.
	 */
	public VideoPlayer(Context context, MediaPlayer mediaPlayer, boolean looping, boolean fitToScreen, int startPosition) {
		this.mediaPlayer = mediaPlayer;
		prepared = false;
		handler = new Handler();
		seekable = false;
		autoPlay = true;
		this.looping = looping;
		muted = !looping;
		this.context = context;
		fullMode = true;
		this.fitToScreen = fitToScreen;
		this.startPosition = startPosition;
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
		int res = 0;
		if (mediaPlayer != null) {
			if (mediaPlayer.getDuration() != 0) {
				int currentPosition = mediaPlayer.getCurrentPosition();
				int duration = mediaPlayer.getDuration();
				// Position as a percentage of duration, e.g. 45000 of 90000 ms gives 50.
				res = currentPosition * 100 / duration;
			}
		}
		return res;
	}

	@Override
	public final int getCurrentPosition() {
		// Returns 0 when the player is null after the texture is destroyed, or when it throws in
		// its current state.
		try {
			if (mediaPlayer != null) {
				return mediaPlayer.getCurrentPosition();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public final int getDuration() {
		if (mediaPlayer != null) {
			return mediaPlayer.getDuration();
		}
		return 0;
	}

	@Override
	public final boolean isFullScreen() {
		return false;
	}

	@Override
	public final boolean isPlaying() {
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
		if (listener != null) {
			listener.onCompletion();
		}
		if (progressView != null)
			progressView.setProgress(0);
		listener.onStopped();
		listener.onProgress(mediaPlayer.getCurrentPosition());
		// Inline mode refreshes the controls, re-enables seeking and rewinds to 0. Full mode
		// leaves the position alone unless looping, in which case it rewinds and calls start
		// again, which makes the loop.
		if (!fullMode) {
			controls.updateLayoutState();
			if (!seekable) {
				seekable = true;
			}
			mMediaPlayer.seekTo(0);
		} else {
			if (looping) {
				mMediaPlayer.seekTo(0);
				start();
			}
		}
	}

	@Override
	public final boolean onError(MediaPlayer mMediaPlayer, int what, int extra) {
		if (listener != null)
			listener.onReleased();
		prepared = false;
		try {
			mMediaPlayer.reset();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		// True marks the error as handled, so MediaPlayer does not also call onCompletion.
		return true;
	}

	@Override
	public final void onPrepared(MediaPlayer mMediaPlayer) {
		// prepared is set on the callback thread before the posted work runs, so guarded calls
		// such as pause can act in between.
		prepared = true;
		handler.post(new Runnable() {
			@Override
			public final void run() {
				if (null != controls) {
					controls.setEnabled(true);
				}
				// Without autoplay the player is only positioned at startPosition and left paused.
				// Inline mode then recomputes autoPlay as the session preference AND (Wi-Fi OR
				// offline content), e.g. preference on, mobile data and online-only content gives
				// false.
				if (!autoPlay) {
					try {
						mMediaPlayer.seekTo(startPosition);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (null != controls) {
						controls.applyLayout();
					}
					listener.onError(false);
					if (!fullMode) {
						autoPlay = UserSession.getCurrent().isAutoPlayEnabled().booleanValue()
								&& (NetworkUtils.isWifiConnected(context)
								|| settings.isAvailableOffline());
						controls.setAutoPlay(autoPlay);
					}
				} else {
					listener.onBuffering();
					if (null != controls) {
						controls.applyLayout();
					}
					try {
						mMediaPlayer.seekTo(startPosition);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Inline mode starts through the controls' play button; full mode calls start
					// itself, starts polling when the duration is known, and reports onPrepared.
					if (!fullMode) {
						controls.playIcon.setEnabled(true);
						controls.clickPlayButton();
					} else {
						adjustVideoSize();
						start();
						if (null != mediaPlayer && mediaPlayer.getDuration() >= 0) {
							handler.post(progressUpdater);
						}
						if (null != listener)
							listener.onPrepared();
					}
				}
				// Runs on both paths, so the play icon is enabled once preparation completes.
				if (null != controls) {
					controls.playIcon.setEnabled(true);
				}
			}
		});
	}

	@Override
	public final void onVideoSizeChanged(MediaPlayer mMediaPlayer, int arg1, int arg2) {

	}

	@Override
	public final void pause() {
		try {
			if (prepared && null != mediaPlayer && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				controls.setVisibilityPlayButton(View.VISIBLE);
				{
					listener.onStopped();
					listener.onProgress(mediaPlayer.getCurrentPosition());
				}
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
		listener.onBuffering();
		adjustVideoSize();
		listener.onError(true);
		// Exceptions from mediaPlayer.start are printed and swallowed, so a failed start skips
		// onStarted but still hides the play button.
		try {
			mediaPlayer.start();
			{
				listener.onStarted();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != controls) {
			controls.setVisibilityPlayButton(View.GONE);
		}
	}

	@Override
	public final void togglePlayPause() {

	}

	@Override
	public final void toggleFullScreen() {
		{
			listener.onPaused(mediaPlayer.getCurrentPosition());
		}
		listener.onFullScreenChanged(false);

	}

	public final void adjustVideoSize() {
		if (mediaPlayer != null) {
			// State or runtime errors, such as a texture view with no parent, are printed and the
			// layout is left unchanged.
			try {
				int width = ((View) textureView.getParent()).getWidth();
				int height = ((View) textureView.getParent()).getHeight();
				float videoWidth = mediaPlayer.getVideoWidth();
				float videoHeight = mediaPlayer.getVideoHeight();
				float videoProportion = videoWidth / videoHeight;
				float widthScale = (float) width / videoWidth;
				float heightScale = (float) height / videoHeight;

				ViewGroup.LayoutParams lp = textureView.getLayoutParams();

				// fitToScreen fills one parent side regardless of overflow: a 1920x1080 video in a
				// 1080x1920 parent takes the full 1920 height and 1920*1.778 = 3413 width.
				if (fitToScreen) {
					if (videoHeight > videoWidth) {
						// portrait
						lp.width = width;
						lp.height = (int) ((float) width / videoProportion);
					} else {
						// landscape
						lp.height = height;
						lp.width = (int) ((float) height * videoProportion);
					}
				} else {
					// Otherwise the video is fitted inside the parent: the smaller scale decides
					// which side fills, e.g. a 640x480 video in a 1920x1080 parent gives
					// 1440x1080.
					if (widthScale == heightScale) {
						lp.width = width;
						lp.height = height;
					} else if (widthScale > heightScale) {
						lp.width = (int) ((float) height * videoProportion);
						lp.height = height;
					} else if (videoHeight > videoWidth) {
						// portrait
						lp.width = width;
						lp.height = (int) ((float) width / videoProportion);
					} else {
						// landscape
						lp.width = width;
						lp.height = (int) ((float) width / videoProportion);
					}
				}

				textureView.setLayoutParams(lp);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Requires textureView and its SurfaceTexture. An empty or null url does nothing.
	 * Listeners are attached before prepareAsync so onPrepared cannot be missed.
	 */
	public final void openSource() {
		if (null == textureView) {
			throw new IllegalStateException("Not surface View.");
		}
		final Surface surface = new Surface(textureView.getSurfaceTexture());
		if (null != url && url.length() > 0) {
			if (null != listener) {
				listener.onResumed();
			}
			try {
				if (mediaPlayer != null) {
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					// In full mode the volume is zeroed exactly when muted is false, which with
					// the second constructor is the looping case.
					if (fullMode && !muted)
						mediaPlayer.setVolume(0, 0);
					mediaPlayer.setDataSource(url);
					mediaPlayer.setOnPreparedListener(this);
					mediaPlayer.setOnCompletionListener(this);
					mediaPlayer.setOnErrorListener(this);
					mediaPlayer.setSurface(surface);
					if (controls != null) {
						// The controls stay hidden during preparation and are re-enabled in
						// onPrepared.
						controls.hide();
					}
					mediaPlayer.prepareAsync();
				}
			} catch (Exception e) {
				// Failures in setDataSource or prepareAsync are only printed, so prepared stays
				// false and play, pause and seekTo do nothing.
				e.printStackTrace();
			}
		}
	}

	// Keeps the progress bar in sync while playing
	public Runnable progressUpdater = new Runnable() {
		public void run() {
			if (prepared) {
				if (mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						if (null != progressView) {
							// The max is reset from the duration on each tick, so progress is
							// position in ms out of duration in ms; ticks are 41 ms apart.
							progressView.setMax((int) mediaPlayer.getDuration());
							progressView.setProgress((int) mediaPlayer
									.getCurrentPosition());
						}
						handler.postDelayed(this, 41);
					}
				}
			}
		}
	};

	public final void attachSurfaceListener() {
		// Clearing prepared keeps play, pause and seekTo inert until the new source is prepared.
		// An already available texture does not fire onSurfaceTextureAvailable for a listener set
		// later, so the source is opened here directly.
		prepared = false;
		if (textureView.isAvailable()) {
			openSource();
		}
		textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
				openSource();
			}

			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
				// The player is stopped and its last position reported, then reset, released and
				// dropped; returning true lets the TextureView release the SurfaceTexture itself.
				if (null != mediaPlayer) {
					try {
						if (fullMode)
							listener.onPaused(mediaPlayer.getCurrentPosition());
						mediaPlayer.stop();
						listener.onStopped();
						listener.onProgress(mediaPlayer.getCurrentPosition());
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
					mediaPlayer.reset();
					mediaPlayer.release();
					mediaPlayer = null;
				}
				return true;
			}

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
			}

			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture surface) {
			}
		});
	}

	public final void play() {
		// Uses controls without a null check, so this applies to inline mode; after starting
		// directly it also calls the controls' clickPlayButton.
		if (prepared && null != mediaPlayer && !mediaPlayer.isPlaying()) {
			adjustVideoSize();
			listener.onError(true);
			mediaPlayer.start();
			controls.setVisibilityPlayButton(View.GONE);
			{
				listener.onStarted();
			}
			if (mediaPlayer.getDuration() >= 0) {
				handler.post(progressUpdater);
			}
			controls.clickPlayButton();
		}
	}

	public final void release() {
		try {
			// Clearing prepared first makes play, pause and seekTo skip the released player.
			prepared = false;
			if (null != mediaPlayer) {
				mediaPlayer.release();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
}
