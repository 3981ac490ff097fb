/*
 * Last step of an image load into an ImageView: onResourceReady lets the transition place the
 * drawable, or else sets it directly.
 */
package app.image.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.image.transition.ResourceTransition;

/**
 * Shows a loaded drawable in an ImageView, through the transition when one animates it.
 */
public class ImageViewTarget extends ViewTarget<ImageView> {

    public ImageViewTarget(ImageView view) {
        super(view);
    }

    /**
     * A null transition means no animation, so the drawable is shown at once.
     */
    public void onResourceReady(Drawable resource, ResourceTransition<? super Drawable> transition) {
        // A transition that returns false has not set the drawable itself.
        if (transition == null || !transition.transition(resource, this)) {
            view.setImageDrawable(resource);
        }
    }
}
