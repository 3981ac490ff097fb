/*
 * Shows an animation in its view: onResourceReady sets the loop count, hands the drawable to the
 * view, then starts playback.
 */
package app.target;

import android.widget.ImageView;

import app.animation.FrameAnimationDrawable;

/**
 * The view that an ImageRequestBuilder shows a loaded animation in, played the given number of
 * loops.
 */
public class ImageTarget {
    public final ImageView view;
    public final int loopCount;

    public ImageTarget(ImageView view, int loopCount) {
        this.view = view;
        this.loopCount = loopCount;
    }

    public void onResourceReady(FrameAnimationDrawable animation) {
        // The loop count is set before the drawable is shown and started.
        animation.setLoopCount(loopCount);
        view.setImageDrawable(animation);
        animation.start();
    }
}
