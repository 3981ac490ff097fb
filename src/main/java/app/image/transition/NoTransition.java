/*
 * Transition that does nothing and reports false, exposed as one shared instance plus a factory
 * that hands it out for any flags.
 */
package app.image.transition;

public final class NoTransition<R> implements ResourceTransition<R> {
    public static final NoTransition<?> NO_TRANSITION = new NoTransition<>();

    public static final class NoTransitionFactory<R> implements TransitionFactory<R> {
        @Override
        public ResourceTransition<R> getTransition(
                boolean isFirstResource, boolean isMemoryCacheHit) {
            return get();
        }
    }
    public static final NoTransitionFactory<?> NO_TRANSITION_FACTORY =
            new NoTransitionFactory<>();

    public static <R> ResourceTransition<R> get() {
        // The unchecked cast works for every R because transition never reads its arguments.
        return (ResourceTransition<R>) NO_TRANSITION;
    }

    @Override
    public boolean transition(R current, TransitionTarget adapter) {
        return false;
    }
}
