/*
 * Chooses an alpha fade only for a resource that is not the first one and came from the memory
 * cache; every other case gets no transition.
 */
package app.image.transition;

public final class DefaultTransitionFactory<R> implements TransitionFactory<R> {
    public final AlphaTransition.AlphaOptions options;
    public AlphaTransition alphaTransition;

    public DefaultTransitionFactory(AlphaTransition.AlphaOptions options) {
        this.options = options;
    }

    @Override
    public ResourceTransition<R> getTransition(boolean isFirstResource, boolean isMemoryCacheHit) {
        return build(isFirstResource, isMemoryCacheHit);
    }

    private ResourceTransition<R> build(boolean isFirstResource, boolean isMemoryCacheHit) {
        // Example: (false, true) gives the fade, while (true, true) or (false, false) give
        // NoTransition.
        return isFirstResource || !isMemoryCacheHit
                ? NoTransition.get()
                : getAlphaAnimation();
    }

    private ResourceTransition<R> getAlphaAnimation() {
        // Built lazily once, then shared by every later call.
        if (alphaTransition == null) {
            alphaTransition = new AlphaTransition<R>(options);
        }
        return alphaTransition;
    }
}
