package util;

import android.util.LruCache;

/**
 * Stand-in for the image loader's memory cache (an older Glide, which app.request copies; the served Glide 4 differs in the members that copy reads): the
 * decoded images by model, at most maxSize of them.
 */
public final class BoundedCache extends LruCache<Object, Object> {

    public BoundedCache(int maxSize) {
        super(maxSize);
    }

    public void clearMemory() {
        evictAll();
    }
}
