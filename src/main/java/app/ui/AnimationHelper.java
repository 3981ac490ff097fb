/*
 * Runs the view animations for fading, height changes and vertical scale. Each public method
 * builds an AnimatorSet and stores it in a static field of its kind, first cancelling the set left
 * there by the previous call. The height animations work through update listeners that write each
 * animated value into the view's layout height and set its visibility on the last frame. Through
 * HeightUpdateListener and RevealRunnable, a finished animateHeightAndAlpha call can start a
 * second one on the same view. All state is static, so one set of each kind runs at a time across
 * every view.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;

/**
 * Animaciones de opacidad, altura y escala de vistas
 */
public final class AnimationHelper {
    // Animaciones en curso; cada una se cancela al lanzar otra del mismo tipo
    public static AnimatorSet fadeSet;
    /**
     * Used by animateScaleAndAlpha. The field is static and not per view, so starting this
     * animation on a second view cancels the one still running on the first.
     */
    public static AnimatorSet scaleSet;
    /**
     * Used by animateHeightAndAlpha, and through it by animateSearchBar and RevealRunnable, so
     * those three share one running set.
     */
    public static AnimatorSet heightSet;
    /**
     * Used only by animateHeight.
     */
    public static AnimatorSet expandSet;

    /**
     * Animación para que un elemento desaparezca poco a poco
     *
     * @param view vista a desvanecer
     */
    public static void fadeOut(View view) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        if (fadeSet != null) {
            // Cancelling a started set also sends onAnimationEnd to its listeners. The earlier
            // FadeListener therefore still sets its view's alpha to 0, so an interrupted fade
            // leaves that view fully transparent.
            fadeSet.cancel();
        }
        fadeSet = new AnimatorSet();
        // AccelerateInterpolator with factor 6 maps progress t to t^12. At 875 ms, halfway through
        // 1750 ms, alpha is still about 0.9998, so nearly all of the visible fade happens in the
        // last few hundred milliseconds.
        alphaAnim.setInterpolator(new AccelerateInterpolator(6.0f));
        alphaAnim.setDuration(1750);
        // The listener is added to the set, not to the animator, so it fires when the whole set
        // ends or is cancelled.
        fadeSet.addListener(new FadeListener(view));
        fadeSet.play(alphaAnim);
        fadeSet.start();
    }

    /**
     * Anima la altura de la vista y, si se pide, su opacidad
     */
    public static void animateHeightAndAlpha(
            boolean percentVisible,
            final View view,
            int currentHeight,
            final int percentHeight,
            float alphaStart,
            float alphaEnd,
            final int duration,
            final View tooltipPopover,
            final View addChildButton,
            boolean animate) {

        // A cancelled height animator stops where it is. The old view keeps that height, and its
        // listener never reaches the target-height branch.
        if (heightSet != null) {
            heightSet.cancel();
        }

        heightSet = new AnimatorSet();

        // The listener gets every argument of this call, so RevealRunnable can start a follow-up
        // with the same views, alpha range and duration.
        ValueAnimator childHeightAnimator = ValueAnimator.ofInt(currentHeight, percentHeight);
        childHeightAnimator.addUpdateListener(new HeightUpdateListener(
                view,
                percentHeight,
                percentVisible,
                tooltipPopover,
                animate,
                addChildButton,
                alphaStart,
                alphaEnd,
                duration));

        // A duration set on the AnimatorSet applies to every child animator, so the height and
        // alpha animations share it.
        heightSet.setDuration(duration);

        ArrayList<Animator> animatorSet = new ArrayList<>();
        animatorSet.add(childHeightAnimator);
        // The animate flag also reaches HeightUpdateListener, where it decides whether the reveal
        // follow-up runs. RevealRunnable calls this method with false, so the second pass changes
        // only the height and never chains again.
        if (animate) {
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", alphaStart, alphaEnd);
            animatorSet.add(alphaAnim);
        }

        heightSet.playTogether(animatorSet);
        heightSet.start();
    }

    /** Shows or hides a search bar by animating its height and opacity, as animateHeightAndAlpha. */
    public static void animateSearchBar(boolean percentVisible, View view, int currentHeight, int percentHeight,
                                        float alphaStart, float alphaEnd, int duration, View tooltipPopover,
                                        View addChildButton, boolean animate) {
        // Delegates with the same arguments. It therefore shares heightSet, and a search bar
        // animation cancels any other height animation in progress.
        animateHeightAndAlpha(percentVisible, view, currentHeight, percentHeight, alphaStart, alphaEnd, duration,
                tooltipPopover, addChildButton, animate);
    }

    /**
     * Anima altura, escala vertical y opacidad de la vista durante 300 ms
     */
    public static void animateScaleAndAlpha(boolean isOpen, View viewToAnimate, int height, int targetHeight, View mButtonAdd, float start, float end) {
        if (scaleSet != null) {
            scaleSet.cancel();
        }
        scaleSet = new AnimatorSet();

        ValueAnimator childHeightAnimator = ValueAnimator.ofInt(height, targetHeight);
        childHeightAnimator.addUpdateListener(new ToggleHeightListener(viewToAnimate, targetHeight, isOpen, mButtonAdd));

        // 300 ms applies to the height, scale and alpha animators together.
        scaleSet.setDuration(300);

        ArrayList<Animator> animatorSet = new ArrayList<>();
        animatorSet.add(childHeightAnimator);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(viewToAnimate, "alpha", start, end);
        // With one value, ObjectAnimator animates from the property's current value. The end value
        // is both the final alpha and the final vertical scale: end 0 collapses both, and end 1
        // restores both.
        ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(viewToAnimate, "scaleY", end);

        animatorSet.add(scaleAnim);
        animatorSet.add(alphaAnim);

        // When closing, the add button is shown at once as the animation starts, not when it ends.
        if (!isOpen) {
            mButtonAdd.setVisibility(View.VISIBLE);
        }

        scaleSet.playTogether(animatorSet);
        scaleSet.start();
    }

    /**
     * @param percentVisible indica si el contenedor queda visible al terminar
     * @param container      contenedor a animar
     * @param height         altura inicial
     * @param targetHeight   altura final
     * @param start          opacidad inicial
     * @param end            opacidad final
     * @param duration       duración en milisegundos
     */
    public static void animateHeight(final boolean percentVisible, final ViewGroup container, int height, final int targetHeight, float start, float end, final int duration) {
        if (expandSet != null) {
            expandSet.cancel();
        }

        expandSet = new AnimatorSet();

        ValueAnimator childHeightAnimator = ValueAnimator.ofInt(height, targetHeight);

        childHeightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animator) {
                int value = (Integer) animator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                layoutParams.height = value;

                container.setLayoutParams(layoutParams);
                // Setting VISIBLE on every frame lets a GONE container appear as soon as it starts
                // to grow.
                container.setVisibility(View.VISIBLE);

                // Only the frame whose value equals targetHeight decides the final visibility. For
                // 200 to 0 with percentVisible false, the container stays visible during the
                // frames and becomes GONE at 0. A cancelled run never gets here and stays VISIBLE.
                if (value == targetHeight) {
                    if (percentVisible) {
                        container.setVisibility(View.VISIBLE);

                    } else {
                        container.setVisibility(View.GONE);
                    }
                }
            }
        });

        expandSet.setDuration(duration);

        ArrayList<Animator> animatorSet = new ArrayList<>();
        animatorSet.add(childHeightAnimator);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(container, "alpha", start, end);
        ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(container, "scaleY", end);

        animatorSet.add(alphaAnim);

        expandSet.playTogether(animatorSet);
        expandSet.start();
    }
}
