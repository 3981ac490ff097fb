/*
 * Animates a view's height from an integer ValueAnimator. Every frame sets the layout height to
 * the animated value and makes the view visible. On the frame equal to targetHeight, it either
 * keeps the view visible and hides otherView, or hides the view.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class ToggleHeightListener implements ValueAnimator.AnimatorUpdateListener {

    private final int targetHeight;
    private final boolean showAtEnd;
    private final View otherView;
    private final View view;

    public ToggleHeightListener(View view, int targetHeight, boolean showAtEnd, View otherView) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.showAtEnd = showAtEnd;
        this.otherView = otherView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as ofInt does, or this cast throws.
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = val;
        view.setLayoutParams(layoutParams);
        view.setVisibility(View.VISIBLE);
        // The check is exact equality, so targetHeight has to be a value the animator actually
        // reaches, such as its end value. otherView is touched only when showAtEnd is true.
        if (val == targetHeight) {
            if (showAtEnd) {
                view.setVisibility(View.VISIBLE);
                otherView.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }
}
