package app.cache;

import cachecore.CacheKey;
import java.util.concurrent.Callable;
import storage.DefaultDiskStore;
import tracing.Tracer;

/**
 * Despite the name, this removes the key from the staging area and then the disk store. It always
 * returns null.
 */
public final class CacheInsertTask implements Callable {
    public final Observer cache;
    public final CacheKey key;

    public CacheInsertTask(Observer cache, CacheKey cacheKey) {
        this.cache = cache;
        this.key = cacheKey;
    }

    @Override
    public final Object call() throws Exception {
        try {
            Tracer.isTracing();
            this.cache.stagingArea.remove(this.key);
            ((DefaultDiskStore) this.cache.diskStore).remove(this.key);
            return null;
        } finally {
            Tracer.isTracing();
        }
    }
}
