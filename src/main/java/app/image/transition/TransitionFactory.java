/*
 * One factory method that turns two per-load flags into a transition; implementations decide which
 * flag combinations animate.
 */
package app.image.transition;

/**
 * Picks the transition for a resource from whether it is the first one shown and whether it came
 * from the memory cache.
 */
public interface TransitionFactory<R> {
    ResourceTransition<R> getTransition(boolean isFirstResource, boolean isMemoryCacheHit);
}
