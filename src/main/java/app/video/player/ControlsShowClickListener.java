/*
 * Click handler that refreshes the control layout and shows the controls for 3000 ms, but only
 * once the shared VideoHolder is prepared, has a player and is seekable.
 */
package app.video.player;

import android.view.View;

public final class ControlsShowClickListener implements View.OnClickListener {

	public final VideoHolder videoHolder;

	public ControlsShowClickListener(VideoHolder videoHolder) {
		this.videoHolder = videoHolder;
	}

	@Override
	public final void onClick(View v) {
		if (videoHolder.prepared) {
			if (null != videoHolder.mediaPlayer && videoHolder.seekable) {
				videoHolder.controls.applyLayout();
				videoHolder.controls.show(3000);
			}
		}
	}

}
