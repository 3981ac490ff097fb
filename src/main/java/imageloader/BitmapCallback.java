package imageloader;

import android.graphics.Bitmap;

/**
 * Hears one bitmap load: started, then loaded (the bitmap may be null), failed, or cleared.
 */
public interface BitmapCallback {
    void onLoadStarted();

    void onLoaded(Bitmap bitmap);

    void onError();

    void onCleared();
}
