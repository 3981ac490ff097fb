/*
 * Wraps one View in a final field so that a transition, handed this target, can reach the view it
 * animates.
 */
package app.image.target;

import android.view.View;

import app.image.transition.ResourceTransition;

/**
 * A view that a loaded resource is shown in; transitions read the view from it.
 */
public class ViewTarget<T extends View> implements ResourceTransition.TransitionTarget {
    public final T view;

    public ViewTarget(T view) {
        this.view = view;
    }
}
