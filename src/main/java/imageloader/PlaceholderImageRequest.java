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

    @Override
    public void into(ImageView view) {
        this.placeholderResId = this.placeholderRes;
        super.into(view);
    }
}
