/*
 * Adapts an ImageView to ImageCallback: showImage makes the view visible and sets the bitmap, and
 * hideImage takes the view out of layout with GONE.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.common.ImageCallback;

public final class ImageViewCallback implements ImageCallback {

    private final ImageView imageView;

    public ImageViewCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void hideImage() {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void showImage(Bitmap bitmap) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Same effect as hideImage, for callers that hold this class.
     */
    public final void hide() {
        imageView.setVisibility(View.GONE);
    }
}
