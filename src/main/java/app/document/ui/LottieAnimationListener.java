/*
 * Animator listener that sets the actions view's heartAnimation to GONE once an animation it is
 * attached to ends, so the heart stops taking layout space.
 */
package app.document.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the heart that toggleLike shows once its animation has played.
 */
public final class LottieAnimationListener extends AnimatorListenerAdapter {
    public final DocumentActionsView actionsView;

    public LottieAnimationListener(DocumentActionsView actionsView) {
        this.actionsView = actionsView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        actionsView.heartAnimation.setVisibility(View.GONE);
    }
}
