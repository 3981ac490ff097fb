/*
 * Collects the options and hands all of them to app.ui.ImageLoader's display in one call when into
 * runs.
 */
package imaging;

import android.widget.ImageView;

import app.ui.ImageLoader;

/**
 * A prepared image load: the source, the drawables shown while loading and on failure, and an
 * optional target size; into() starts it.
 */
public final class ImageRequest2 {
    public final String source;
    public int placeholderResId;
    public int failure;
    public int width;
    public int height;

    public ImageRequest2(String source) {
        this.source = source;
    }

    public ImageRequest2 resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public void into(ImageView view) {
        // A resource id of 0 is passed as null, so the loader gets no placeholder or failure
        // drawable; width and height stay 0 unless resize was called.
        ImageLoader.getInstance().display(view, source, placeholderResId != 0 ? placeholderResId : null,
                failure != 0 ? failure : null, width, height);
    }
}
