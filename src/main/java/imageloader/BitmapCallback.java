/*
 * Maps each of the four ImageLoadingListener events to one of its own methods and drops the uri
 * and view, so an implementer writes only onLoadStarted, onLoaded, onError and onCleared.
 */
package imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Hears one bitmap load: started, then loaded (the bitmap may be null), failed, or cleared. It is
 * also a Universal Image Loader listener, so it can be handed to ImageLoader.loadImage.
 */
public interface BitmapCallback extends ImageLoadingListener {
    void onLoadStarted();

    void onLoaded(Bitmap bitmap);

    void onError();

    void onCleared();

    @Override
    default void onLoadingStarted(String uri, View view) {
        onLoadStarted();
    }

    @Override
    default void onLoadingFailed(String uri, View view, FailReason reason) {
        onError();
    }

    @Override
    default void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        // The bitmap is passed on without a check, so onLoaded must handle null.
        onLoaded(bitmap);
    }

    @Override
    default void onLoadingCancelled(String uri, View view) {
        // A cancelled load counts as cleared, not as an error.
        onCleared();
    }
}
