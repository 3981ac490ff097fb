/*
 * At the end of an animation, sets the view's alpha to a target fixed at 0 by the constructor. It
 * then changes the view's visibility, guarded by a zero check that the constructor's value always
 * satisfies.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeOutListener extends AnimatorListenerAdapter {
    public final float targetAlpha;
    public final View targetView;

    public FadeOutListener(View view) {
        this.targetView = view;
        this.targetAlpha = 0.0f;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.targetView.setAlpha(this.targetAlpha);
        if (this.targetAlpha == 0.0f) {
            this.targetView.setVisibility(8);
        }
    }
}
