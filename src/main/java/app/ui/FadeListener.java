/*
 * Animator listener that fadeOut adds to its set. When the animation ends, including after a
 * cancel, it sets the view's alpha to 0, its fixed target, so the view ends fully transparent.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeListener extends AnimatorListenerAdapter {
    public final float targetAlpha;
    public final View targetView;

    public FadeListener(View view) {
        this.targetView = view;
        this.targetAlpha = 0.0f;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.targetView.setAlpha(this.targetAlpha);
    }
}
