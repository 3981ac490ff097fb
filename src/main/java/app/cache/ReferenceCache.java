package app.cache;

import java.util.HashMap;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

import image.CloseableReference;
import keys.Key;
import references.ResourceReference;
import app.util3.Preconditions;

/**
 * Maps keys to CloseableReferences. The map holds its own clones, and readers receive fresh clones
 * that they must close.
 */
public final class ReferenceCache {
    @GuardedBy("this")
    public HashMap entries = new HashMap();

    @Nullable
    public final synchronized CloseableReference getCachedReference(Key cacheKey) {
        Objects.requireNonNull(cacheKey);
        CloseableReference reference = (CloseableReference) this.entries.get(cacheKey);
        if (reference != null) {
            // Validity is checked while holding the reference's lock. Closed entries are removed
            // lazily here and logged, and null is returned as if absent.
            synchronized (reference) {
                if (CloseableReference.isValid(reference)) {
                    return CloseableReference.cloneReference(reference);
                }
                this.entries.remove(cacheKey);
                ImageUtils.logWarningFormatted(ReferenceCache.class, "Found closed reference %d for key %s (%d)", Integer.valueOf(System.identityHashCode(reference)), cacheKey.describe(), Integer.valueOf(System.identityHashCode(cacheKey)));
            }
        }
        return null;
    }

    public final void put(Key cacheKey, CloseableReference reference) {
        synchronized (this) {
            Objects.requireNonNull(cacheKey);
            // The reference must be valid. A clone is stored, so the caller keeps ownership of its
            // own reference, and any entry it replaces is closed.
            Preconditions.checkArgument(CloseableReference.isValid(reference));
            CloseableReference.closeSafely((CloseableReference) this.entries.put(cacheKey, CloseableReference.cloneReference(reference)));
            synchronized (this) {
                this.entries.size();
            }
        }
    }

    public final boolean remove(Key cacheKey) {
        Objects.requireNonNull(cacheKey);
        CloseableReference removed;
        // Only the map removal holds the lock. The close happens after the lock is released.
        synchronized (this) {
            removed = (CloseableReference) this.entries.remove(cacheKey);
        }
        if (removed == null) {
            return false;
        }
        try {
            // Reports whether the removed reference was still usable just before it is closed.
            // Returns false when the key is absent.
            return removed.isUsable();
        } finally {
            removed.close();
        }
    }

    // Removes the entry only when it holds the same underlying value as the given reference.
    public final boolean removeIfMatches(Key cacheKey, CloseableReference reference) {
        synchronized (this) {
            Objects.requireNonNull(cacheKey);
            Objects.requireNonNull(reference);
            // The given reference must be valid, even if nothing ends up removed.
            Preconditions.checkArgument(CloseableReference.isValid(reference));
            CloseableReference existing = (CloseableReference) this.entries.get(cacheKey);
            if (existing == null) {
                return false;
            }
            ResourceReference existingRef = existing.getReference();
            ResourceReference newRef = reference.getReference();
            try {
                if (existingRef != null) {
                    if (newRef != null) {
                        // The match is by identity of the underlying values. If either handle from
                        // getReference is null, nothing is removed.
                        if (existingRef.getValue() == newRef.getValue()) {
                            this.entries.remove(cacheKey);
                            ResourceReference.closeSafely(newRef);
                            ResourceReference.closeSafely(existingRef);
                            CloseableReference.closeSafely(existing);
                            synchronized (this) {
                                this.entries.size();
                            }
                            return true;
                        }
                    }
                }
                // Both handles from getReference are closed on every exit path, including when an
                // exception is thrown.
                ResourceReference.closeSafely(newRef);
                ResourceReference.closeSafely(existingRef);
                CloseableReference.closeSafely(existing);
                return false;
            } catch (Throwable th) {
                ResourceReference.closeSafely(newRef);
                ResourceReference.closeSafely(existingRef);
                CloseableReference.closeSafely(existing);
                throw th;
            }
        }
    }
}
