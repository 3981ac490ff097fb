/*
 * Per-frame listener for animateHeightAndAlpha. Each animated int becomes the view's layout
 * height, and the view is kept visible while it moves. On the frame that reaches the target, the
 * view is either hidden or, if it is meant to stay visible, a RevealRunnable is posted. The other
 * fields keep the original call's arguments only so RevealRunnable can start a follow-up
 * animation.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int targetHeight;
    public final View addChildButton;
    public final boolean animate;
    public final float alphaStart;
    public final float alphaEnd;
    public final int duration;
    public final View tooltipPopover;
    public final View view;
    public final boolean percentVisible;

    public HeightUpdateListener(
            View view,
            int targetHeight,
            boolean percentVisible,
            View tooltipPopover,
            boolean animate,
            View addChildButton,
            float alphaStart,
            float alphaEnd,
            int duration) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.percentVisible = percentVisible;
        this.tooltipPopover = tooltipPopover;
        this.animate = animate;
        this.addChildButton = addChildButton;
        this.alphaStart = alphaStart;
        this.alphaEnd = alphaEnd;
        this.duration = duration;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        layoutParams.height = intValue;
        // Reassigning the layout params makes the view request a new layout, so the new height
        // shows on this frame.
        this.view.setLayoutParams(layoutParams);
        this.view.setVisibility(View.VISIBLE);
        // Exact equality relies on the animator's last frame giving the end value. A cancelled
        // animation never reaches this branch.
        if (intValue == this.targetHeight) {
            if (this.percentVisible) {
                // Posting runs the reveal after the current frame instead of inside the update
                // callback. The return skips the hiding step.
                this.tooltipPopover.post(new RevealRunnable(this));
                return;
            }
            this.view.setVisibility(View.GONE);
        }
    }
}
