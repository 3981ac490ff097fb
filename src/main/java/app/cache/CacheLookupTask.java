/*
 * Looks up one cache key as a Callable. It checks the Observer's in-memory staging area first and,
 * on a miss, reads the bytes from disk and wraps them in a new EncodedImage. Cancellation arrives
 * through a shared AtomicBoolean that is checked before any work. Thread interruption is checked
 * after the lookup, so the result can be closed before throwing. The call returns the
 * EncodedImage, or null when disk has no entry or the read throws.
 */
package app.cache;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.systrace.FrescoSystrace;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.annotation.Nullable;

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
        EncodedImage result;
        try {
            FrescoSystrace.isTracing();
            // Checked only once, at the start; a cancel flag set during the disk read is not seen,
            // though an interrupt is.
            if (this.cancelled.get()) {
                throw new CancellationException();
            }
            result = this.cache.stagingArea.get(this.key);
            if (result != null) {
                this.key.getUriString();
                Objects.requireNonNull(this.cache.statsTracker);
            } else {
                this.key.getUriString();
                Objects.requireNonNull(this.cache.statsTracker);
                try {
                    PooledByteBuffer buffer = Observer.readFromDisk(this.cache, this.key);
                    if (buffer == null) {
                        return null;
                    }
                    // EncodedImage takes its own clone of ref, so closing ref in the finally block
                    // releases only this method's hold on the pooled buffer.
                    CloseableReference<PooledByteBuffer> ref = CloseableReference.of(buffer);
                    try {
                        result = new EncodedImage(ref);
                    } finally {
                        CloseableReference.closeSafely(ref);
                    }
                } catch (Exception e) {
                    // a failed disk read is treated as a miss
                    return null;
                }
            }
            // Thread.interrupted also clears the flag; the image is closed first so its buffer is
            // released when the caller never receives it.
            if (Thread.interrupted()) {
                result.close();
                throw new InterruptedException();
            }
            return result;
        } finally {
            FrescoSystrace.isTracing();
        }
    }
}
