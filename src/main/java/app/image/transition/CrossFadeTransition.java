/*
 * Cross-fades an ImageView from its current drawable to the new one, falling back to a delegate
 * transition when the view shows nothing yet.
 */
package app.image.transition;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import app.image.target.ImageViewTarget;
import app.image.target.ViewTarget;

public final class CrossFadeTransition<T extends Drawable> implements ResourceTransition {
    public final ResourceTransition<T> delegate;

    public CrossFadeTransition(ResourceTransition delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean transition(Object current, TransitionTarget transitionTarget) {
        T currentResource = (T) current;

        // The target must be an ImageViewTarget whose view is an ImageView, or the casts throw.
        ViewTarget viewTarget = (ImageViewTarget) transitionTarget;

        ImageView imageView = (ImageView) viewTarget.view;

        Drawable previous = imageView.getDrawable();
        boolean animated = false;

        if (previous != null) {
            // Both layers are kept and faded over 300 ms with cross-fade on, so the old drawable
            // fades out as the new one fades in.
            TransitionDrawable transition =
                    new TransitionDrawable(new Drawable[]{previous, currentResource});
            transition.setCrossFadeEnabled(true);
            transition.startTransition(300);
            imageView.setImageDrawable(transition);
            animated = true;
        } else {
            delegate.transition(currentResource, transitionTarget);
        }

        // True only when the cross-fade ran; the delegate's result is ignored, so the fallback
        // path returns false.
        return animated;
    }
}
