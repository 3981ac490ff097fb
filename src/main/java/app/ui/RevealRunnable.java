/*
 * Posted by HeightUpdateListener when a height animation that should stay visible reaches its
 * target. If that run was animated and DrawableUtils.isWithin returns false for the tooltip
 * popover and the add-child button, it shows the view, starts a second height animation and sets
 * DocumentFragment.sLayoutMode to 2.
 */
package app.ui;

import android.view.View;

import app.document.ui.DocumentFragment;

public final class RevealRunnable implements Runnable {
    public final HeightUpdateListener listener;

    public RevealRunnable(HeightUpdateListener heightUpdateListener) {
        this.listener = heightUpdateListener;
    }

    @Override
    public final void run() {
        HeightUpdateListener heightUpdateListener = this.listener;
        if (heightUpdateListener.animate && !DrawableUtils.isWithin(heightUpdateListener.tooltipPopover, heightUpdateListener.addChildButton)) {
            this.listener.view.setVisibility(View.VISIBLE);
            HeightUpdateListener listener = this.listener;
            // The second run grows from the reached height to twice that, for example 120 to 240,
            // with animate false, so it cannot post another RevealRunnable.
            AnimationHelper.animateHeightAndAlpha(true, listener.view, listener.targetHeight, listener.targetHeight * 2, listener.alphaStart, listener.alphaEnd, listener.duration, listener.tooltipPopover, listener.addChildButton, false);
            DocumentFragment.sLayoutMode = 2;
        }
    }
}
