/*
 * Swaps the static like icon and the Lottie heart while the heart animation plays. The icon hides
 * at start; at the end it returns and the heart view is hidden again. Cancel and repeat are
 * ignored.
 */
package app.comments;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

public final class LikeAnimationListener implements Animator.AnimatorListener {
    public final LottieAnimationView heartAnimation;
    public final ImageView likeIcon;

    public LikeAnimationListener(ImageView likeIcon, LottieAnimationView heartAnimation) {
        this.likeIcon = likeIcon;
        this.heartAnimation = heartAnimation;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        likeIcon.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        likeIcon.setVisibility(View.VISIBLE);
        // LikeClickListener makes the heart visible before playing it, and this hides it so the
        // row shows only the static icon again.
        heartAnimation.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
