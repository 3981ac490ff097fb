/*
 * Click handler that finishes the Activity hosting a MediaControlView; it casts the controller's
 * stored context, so that context must be an Activity.
 */
package app.video.player;

import android.app.Activity;
import android.view.View;

public final class FinishActivityClickListener implements View.OnClickListener {
    public final MediaControlView controller;

    public FinishActivityClickListener(final MediaControlView mediaControlView) {
        this.controller = mediaControlView;
    }

    @Override
    public final void onClick(final View view) {
        ((Activity) this.controller.context).finish();
    }
}
