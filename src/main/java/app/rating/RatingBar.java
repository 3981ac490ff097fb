/*
 * Star-rating helper that stores a numeric rating and shows it through the alpha of the root's
 * children.
 */
package app.rating;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stars drawn by the children of a layout: the first round(rating) children are shown full, the
 * others faded. When not read-only, tapping a star sets the rating to its position.
 */
public final class RatingBar {

    public final View root;
    public double rating;

    public RatingBar(View root, boolean readOnly) {
        this.root = root;
        // Listeners are attached only here, so children added later get none, and a root that is
        // not a ViewGroup takes no taps.
        if (!readOnly && root instanceof ViewGroup) {
            ViewGroup stars = (ViewGroup) root;
            for (int i = 0; i < stars.getChildCount(); i++) {
                // Copied into a final local so each listener keeps its own 1-based position.
                final int value = i + 1;
                stars.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setRating(value);
                    }
                });
            }
        }
    }

    public void setRating(double rating) {
        this.rating = rating;
        if (root instanceof ViewGroup) {
            ViewGroup stars = (ViewGroup) root;
            for (int i = 0; i < stars.getChildCount(); i++) {
                // Example: a rating of 2.5 rounds to 3, so children 0 to 2 are fully opaque and
                // the rest are drawn at 0.3 alpha.
                stars.getChildAt(i).setAlpha(i < Math.round(rating) ? 1f : 0.3f);
            }
        }
    }
}
