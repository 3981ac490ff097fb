/*
 * Contract for applying a loaded resource to a marker-typed target.
 */
package app.image.transition;

public interface ResourceTransition<R> {
    boolean transition(R resource, TransitionTarget transitionTarget);

    interface TransitionTarget{};
}
