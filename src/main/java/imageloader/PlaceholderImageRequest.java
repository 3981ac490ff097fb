/*
 * placeholderRes starts from the source request's placeholder and is copied into placeholderResId
 * at every into, so a value set on it after building is the one shown.
 */
package imageloader;

import android.widget.ImageView;

/**
 * A built request whose placeholder is set through placeholderRes.
 */
public class PlaceholderImageRequest extends ImageRequest {
    public int placeholderRes;

    public PlaceholderImageRequest(ImageRequest request) {
        super(request);
        this.placeholderRes = request.placeholderResId;
    }

    /** The default look of a cover: cropped to fill the view, with a cross-fade. */
    public PlaceholderImageRequest applyDefaults() {
        // centerCrop's returned copy is dropped; only this request's scale type changes.
        centerCrop();
        crossFade();
        return this;
    }

    @Override
    public void into(ImageView view) {
        this.placeholderResId = this.placeholderRes;
        super.into(view);
    }
}
