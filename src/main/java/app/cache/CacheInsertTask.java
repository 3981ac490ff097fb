/*
 * A Callable that drops one key from both the Observer's in-memory staging area and its disk
 * store, then returns null.
 */
package app.cache;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskStorageCache;
import com.facebook.imagepipeline.systrace.FrescoSystrace;
import java.util.concurrent.Callable;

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
            FrescoSystrace.isTracing();
            // Staging is cleared before disk, in the same order that CacheLookupTask reads them
            // (staging first, then disk).
            this.cache.stagingArea.remove(this.key);
            ((DiskStorageCache) this.cache.diskStore).remove(this.key);
            return null;
        } finally {
            FrescoSystrace.isTracing();
        }
    }
}
