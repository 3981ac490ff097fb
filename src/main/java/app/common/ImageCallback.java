/*
 * Two outcomes of a load: showImage receives the bitmap, and hideImage takes no argument.
 */
package app.common;

import android.graphics.Bitmap;

/** Receives the result of an image load: the bitmap, or the news that there is none to show. */
public interface ImageCallback {
    void showImage(Bitmap bitmap);

    void hideImage();
}
