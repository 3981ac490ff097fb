/*
 * Prepared callback that hands all of its work to the VideoHolder's Handler, so it runs on the
 * thread whose Looper that Handler was bound to. There it marks the holder prepared, enables and
 * shows the controls, and in looping mode also seeks to the start position and presses play.
 */
package app.video.player;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

	public final VideoHolder videoHolder;

	public PlayerPreparedListener(VideoHolder videoHolder) {
		this.videoHolder = videoHolder;
	}

	@Override
	public final void onPrepared(final MediaPlayer mMediaPlayer) {
		videoHolder.handler.post(new Runnable() {

			@Override
			public final void run() {
				videoHolder.listener.onError(false);
				videoHolder.prepared = true;
				videoHolder.controls.setEnabled(true);
				videoHolder.controls.show(0);
				if (!videoHolder.looping) {
					videoHolder.controls.applyLayout();
				} else {
					videoHolder.listener.onBuffering();
					videoHolder.controls.applyLayout();
					// The seek comes before clickPlayButton so playback begins at startPosition
					// rather than at 0.
					videoHolder.mediaPlayer.seekTo(videoHolder.startPosition);
					videoHolder.controls.clickPlayButton();
					videoHolder.controls.applyLayout();
				}
			}
		});
	}
}
