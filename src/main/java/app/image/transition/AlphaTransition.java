/*
 * Fades a view in from fully transparent to opaque, as the transition applied after a resource is
 * shown.
 */
package app.image.transition;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.image.target.ViewTarget;

@SuppressWarnings("SuspiciousNameCombination")
public final class AlphaTransition<R> implements ResourceTransition<R> {

    public interface AlphaOptions {
    }

    public final AlphaOptions options;

    public AlphaTransition(AlphaOptions options) {
        this.options = options;
    }

    @Override
    public boolean transition(R current, TransitionTarget adapter) {
        // Assumes the target is a ViewTarget and the options are
        // ViewTransitionFactory.FadeOptions; other types throw ClassCastException.
        View view = ((ViewTarget) adapter).view;

        if (view != null) {
            // Any running animation is cleared first so the fade restarts from alpha 0.
            view.clearAnimation();
            Animation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(((ViewTransitionFactory.FadeOptions) options).duration);
            view.startAnimation(animation);
        }

        // Returns false even when the fade started.
        return false;
    }
}
