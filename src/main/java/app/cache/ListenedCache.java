/*
 * Wraps a ReadWriteCache so that each put and get is reported to a CacheListener around the
 * delegated call.
 */
package app.cache;

import com.facebook.common.references.CloseableReference;

public final class ListenedCache<K, V> implements ReadWriteCache<K, V> {

    public final ReadWriteCache<K, V> cache;
    public final CacheListener listener;

    public ListenedCache(ReadWriteCache<K, V> readWriteCache, CacheListener cacheListener) {
        this.cache = readWriteCache;
        this.listener = cacheListener;
    }

    @Override
    public final CloseableReference<V> put(K k, CloseableReference<V> reference) {
        // onPut fires before delegating, so it is reported even if the underlying put throws.
        this.listener.onPut();
        return this.cache.put(k, reference);
    }

    @Override
    public final CloseableReference<V> get(K k) {
        CloseableReference<V> reference = this.cache.get(k);
        // A null result counts as a miss, and only hits receive the key.
        if (reference == null) {
            this.listener.onMiss();
        } else {
            this.listener.onHit(k);
        }
        return reference;
    }
}
