/*
 * Synchronized map from Fresco CacheKey to EncodedImage, where every map access holds the instance
 * lock. put stores a clone and closes the entry it replaced, and getCachedReference hands out
 * clones and evicts entries it finds closed. remove closes the entry outside the lock, and
 * removeIfMatches drops an entry only when it shares the caller's byte buffer.
 */
package app.cache;

import java.util.HashMap;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.EncodedImage;

/**
 * Maps keys to encoded images. The map holds its own clones, and readers receive fresh clones
 * that they must close.
 */
public final class ReferenceCache {
    @GuardedBy("this")
    public HashMap entries = new HashMap();

    @Nullable
    public final synchronized EncodedImage getCachedReference(CacheKey cacheKey) {
        Objects.requireNonNull(cacheKey);
        EncodedImage reference = (EncodedImage) this.entries.get(cacheKey);
        if (reference != null) {
            // The entry is locked too, so its validity check and its clone happen together.
            synchronized (reference) {
                if (EncodedImage.isValid(reference)) {
                    return EncodedImage.cloneOrNull(reference);
                }
                // A closed entry is evicted and logged, and the caller gets null, just as on a
                // miss.
                this.entries.remove(cacheKey);
                ImageUtils.logWarningFormatted(ReferenceCache.class, "Found closed reference %d for key %s (%d)", Integer.valueOf(System.identityHashCode(reference)), cacheKey.getUriString(), Integer.valueOf(System.identityHashCode(cacheKey)));
            }
        }
        return null;
    }

    public final void put(CacheKey cacheKey, EncodedImage reference) {
        synchronized (this) {
            Objects.requireNonNull(cacheKey);
            Preconditions.checkArgument(EncodedImage.isValid(reference));
            // Only a clone is stored, so the caller keeps ownership of its reference. The entry
            // previously held for the key is closed once it is replaced.
            EncodedImage.closeSafely((EncodedImage) this.entries.put(cacheKey, EncodedImage.cloneOrNull(reference)));
            synchronized (this) {
                this.entries.size();
            }
        }
    }

    public final boolean remove(CacheKey cacheKey) {
        Objects.requireNonNull(cacheKey);
        EncodedImage removed;
        synchronized (this) {
            // Only the removal holds the lock; isValid and close run outside it. The finally block
            // closes the entry even if isValid throws. The method returns false when the key was
            // absent.
            removed = (EncodedImage) this.entries.remove(cacheKey);
        }
        if (removed == null) {
            return false;
        }
        try {
            return removed.isValid();
        } finally {
            removed.close();
        }
    }

    // Removes the entry only when it holds the same underlying value as the given reference.
    public final boolean removeIfMatches(CacheKey cacheKey, EncodedImage reference) {
        synchronized (this) {
            Objects.requireNonNull(cacheKey);
            Objects.requireNonNull(reference);
            Preconditions.checkArgument(EncodedImage.isValid(reference));
            EncodedImage existing = (EncodedImage) this.entries.get(cacheKey);
            if (existing == null) {
                return false;
            }
            // A match compares the underlying buffer objects by identity: two clones of one
            // EncodedImage match, but a separately decoded image of the same URI does not.
            CloseableReference existingRef = existing.getByteBufferRef();
            CloseableReference newRef = reference.getByteBufferRef();
            try {
                if (existingRef != null) {
                    if (newRef != null) {
                        if (existingRef.get() == newRef.get()) {
                            this.entries.remove(cacheKey);
                            CloseableReference.closeSafely(newRef);
                            CloseableReference.closeSafely(existingRef);
                            EncodedImage.closeSafely(existing);
                            synchronized (this) {
                                this.entries.size();
                            }
                            return true;
                        }
                    }
                }
                // When there is no match, both buffer references are closed, but the stored entry
                // stays in the map.
                CloseableReference.closeSafely(newRef);
                CloseableReference.closeSafely(existingRef);
                return false;
            } catch (Throwable th) {
                CloseableReference.closeSafely(newRef);
                CloseableReference.closeSafely(existingRef);
                EncodedImage.closeSafely(existing);
                throw th;
            }
        }
    }
}
