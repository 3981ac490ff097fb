/*
 * Supplies view transitions: none for the first resource, otherwise one cached cross-fade whose
 * fallback is the 300 ms alpha fade from an internal DefaultTransitionFactory.
 */
package app.image.transition;

import android.graphics.drawable.Drawable;

public final class ViewTransitionFactory<T extends Drawable> implements TransitionFactory<T> {
    public final DefaultTransitionFactory<T> fadeFactory =
            new DefaultTransitionFactory<>(new FadeOptions());
    public CrossFadeTransition<T> cachedTransition;

    @Override
    public ResourceTransition<T> getTransition(boolean isFirstResource, boolean isMemoryCacheHit) {
        // isMemoryCacheHit is ignored here; only the first-resource flag decides.
        return build(isFirstResource);
    }

    private ResourceTransition<T> build(boolean isFirstResource) {
        return isFirstResource ? NoTransition.get() : getCrossFadeTransition();
    }

    private ResourceTransition<T> getCrossFadeTransition() {
        if (cachedTransition == null) {
            // Passing false and true makes the fade factory return its alpha transition rather
            // than NoTransition.
            cachedTransition = new CrossFadeTransition<>(fadeFactory.getTransition(
                    /* isFirstResource= */ false, /* isMemoryCacheHit= */ true));
        }
        return cachedTransition;
    }

    public static final class FadeOptions implements AlphaTransition.AlphaOptions {
        public final int duration;

        public FadeOptions() {
            // Used as milliseconds by AlphaAnimation.setDuration.
            duration = 300;
        }
    }
}
