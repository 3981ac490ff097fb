/*
 * Global-layout callback for the controller's surface view; it unregisters itself on its first
 * call and logs a trace, so it acts once per registration.
 */
package app.video.player;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

import app.util.AppLogger;

public final class TreeObserverListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EmbeddedVideoController owner;

    public TreeObserverListener(EmbeddedVideoController controller) {
        this.owner = controller;
    }

    @SuppressLint("NewApi")
    @Override
    public final void onGlobalLayout() {
        this.owner.host.getSurfaceView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        AppLogger.logTrace("TREE_OBSERVER");
        VideoHolder playback = this.owner.playback;
    }
}
