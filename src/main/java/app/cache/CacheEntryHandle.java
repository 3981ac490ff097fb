package app.cache;

import cachecore.WriteCallback;
import images.CloseableReference;

/**
 * Only pairs a cache with a reference. It defines no callback behaviour.
 */
public final class CacheEntryHandle implements WriteCallback {
    public final Observer cache;
    public final CloseableReference resource;

    public CacheEntryHandle(Observer cache, CloseableReference closeableReference) {
        this.cache = cache;
        this.resource = closeableReference;
    }
}
