package app.cache;

import buffers.PooledBuffer;
import cachecore.CacheKey;
import images.CloseableReference;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.annotation.Nullable;
import refs.SharedRef;
import tracing.Tracer;

/**
 * Looks in the staging area first, then on disk. It returns null on a miss or on a failed disk
 * read.
 */
public final class CacheLookupTask implements Callable {
    public final Observer cache;
    public final AtomicBoolean cancelled;
    public final CacheKey key;

    public CacheLookupTask(Observer cache, AtomicBoolean cancelled, CacheKey cacheKey) {
        this.cache = cache;
        this.cancelled = cancelled;
        this.key = cacheKey;
    }

    @Override
    @Nullable
    public final Object call() throws Exception {
        CloseableReference result;
        try {
            Tracer.isTracing();
            // Cancellation is checked only once, before any lookup starts.
            if (this.cancelled.get()) {
                throw new CancellationException();
            }
            result = this.cache.stagingArea.get(this.key);
            if (result != null) {
                this.key.getId();
                Objects.requireNonNull(this.cache.statsTracker);
            } else {
                this.key.getId();
                Objects.requireNonNull(this.cache.statsTracker);
                try {
                    PooledBuffer buffer = Observer.readFromDisk(this.cache, this.key);
                    if (buffer == null) {
                        return null;
                    }
                    SharedRef ref = SharedRef.of(buffer);
                    // ref is closed on every path once it is wrapped, even if the constructor
                    // throws.
                    try {
                        result = new CloseableReference(ref);
                    } finally {
                        SharedRef.closeSafely(ref);
                    }
                } catch (Exception e) {
                    // a failed disk read is treated as a miss
                    return null;
                }
            }
            // interrupted() also clears the flag. The result is closed before throwing so it is
            // not leaked.
            if (Thread.interrupted()) {
                result.close();
                throw new InterruptedException();
            }
            return result;
        } finally {
            Tracer.isTracing();
        }
    }
}
