package imageloader;

import android.graphics.Bitmap;

/**
 * Hears how one bitmap load ends: loaded (the bitmap may be null), failed, or cleared.
 */
public interface BitmapCallback {
    void onLoaded(Bitmap bitmap);

    void onError();

    void onCleared();
}
