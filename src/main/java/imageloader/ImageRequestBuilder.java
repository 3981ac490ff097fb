/*
 * toRequest copies a non-zero displayMode into scaleType and returns this same object, not a copy.
 * into and build both call it first, so displayMode overrides fitCenter or centerCrop. build and
 * options wrap the result in a new PlaceholderImageRequest.
 */
package imageloader;

import android.widget.ImageView;

/**
 * What load gives: a request that shows itself with into, or becomes a request with build or
 * toRequest. displayMode is its scale type, coded as ImageRequest.scaleType.
 */
public class ImageRequestBuilder extends ImageRequest {
    public int displayMode;

    public ImageRequestBuilder(String url, int resId) {
        super(url, resId);
    }

    public PlaceholderImageRequest build() {
        return new PlaceholderImageRequest(toRequest());
    }

    /** A built request with the default options, whose placeholder may still be set. */
    public PlaceholderImageRequest options() {
        return build();
    }

    public ImageRequest toRequest() {
        // A displayMode of 0 leaves whatever scale type fitCenter or centerCrop set.
        if (this.displayMode != 0) {
            this.scaleType = this.displayMode;
        }
        return this;
    }

    @Override
    public void into(ImageView view) {
        toRequest();
        super.into(view);
    }
}
