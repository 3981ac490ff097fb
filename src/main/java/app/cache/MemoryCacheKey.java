/*
 * An immutable CacheKey for decoded images, built from a non-null id, rotation options, decode
 * options and an optional sub-key and postprocessor key. The hash is computed once in the
 * constructor; hashCode reuses it, and equals uses it as a fast first check. equals then compares
 * each field in turn. callerContext takes no part in equality, hashing or toString. getUriString
 * returns the id, and containsUri matches a URI's text as a substring of it.
 */
package app.cache;

import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.Objects;
import com.facebook.common.time.RealtimeSinceBootClock;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

@Immutable
public final class MemoryCacheKey implements CacheKey {
    public final ImageDecodeOptions options;
    public final RotationOptions request;
    public final String id;
    public final Object callerContext;
    @Nullable
    public final CacheKey subcacheKey;
    @Nullable
    public final String postprocessorKey;
    public final int hash;

    public MemoryCacheKey(String id, RotationOptions request, ImageDecodeOptions options, @Nullable CacheKey cacheKey, @Nullable String postprocessorKey, Object callerContext) {
        // Fails at once with NullPointerException on a null id, because hashing, equals and
        // containsUri all dereference it.
        java.util.Objects.requireNonNull(id);
        this.id = id;
        this.request = request;
        this.options = options;
        this.subcacheKey = cacheKey;
        this.postprocessorKey = postprocessorKey;
        // The hash uses the 31-multiplier pattern with a seed of 1 over id, a fixed 0 slot,
        // request, options, subcacheKey and postprocessorKey, in that order. Absent optional parts
        // add 0, and request is dereferenced, so it must be non-null. For example, if every part
        // hashes to 0 the result is 31^6 = 887503681.
        Integer idHash = Integer.valueOf(this.id.hashCode());
        Integer zero = Integer.valueOf(0);
        Integer requestHash = Integer.valueOf(this.request.hashCode());
        int i = idHash == null ? 0 : idHash.hashCode();
        int i2 = zero == null ? 0 : zero.hashCode();
        int i3 = requestHash == null ? 0 : requestHash.hashCode();
        int i4 = this.options == null ? 0 : this.options.hashCode();
        int i5 = this.subcacheKey == null ? 0 : this.subcacheKey.hashCode();
        int i6 = this.postprocessorKey != null ? this.postprocessorKey.hashCode() : 0;
        this.hash = ((((((((((i + 31) * 31) + i2) * 31) + i3) * 31) + i4) * 31) + i5) * 31) + i6;
        this.callerContext = callerContext;
        RealtimeSinceBootClock.get().now();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MemoryCacheKey)) {
            return false;
        }
        MemoryCacheKey cacheKey = (MemoryCacheKey) obj;
        // Comparing the cached hash first rejects most unequal keys without a string comparison;
        // Objects.equal treats two nulls as equal, so keys that both lack the same optional part
        // still match.
        return this.hash == cacheKey.hash && this.id.equals(cacheKey.id) && Objects.equal(null, null) && Objects.equal(this.request, cacheKey.request) && Objects.equal(this.options, cacheKey.options) && Objects.equal(this.subcacheKey, cacheKey.subcacheKey) && Objects.equal(this.postprocessorKey, cacheKey.postprocessorKey);
    }

    @Override // CacheKey
    public final String getUriString() {
        return this.id;
    }

    @Override // CacheKey
    public final boolean containsUri(Uri uri) {
        // Substring test: an id such as "a/b/c" matches a URI whose text is "b/c".
        return this.id.contains(uri.toString());
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override // java.lang.Object
    public final String toString() {
        Object[] objArr = new Object[7];
        objArr[0] = this.id;
        objArr[1] = null;
        objArr[2] = this.request;
        objArr[3] = this.options;
        objArr[4] = this.subcacheKey;
        objArr[5] = this.postprocessorKey;
        objArr[6] = Integer.valueOf(this.hash);
        // Joins all seven slots with underscores and ends with the cached hash; the null locale
        // turns off locale-specific formatting.
        return String.format(null, "%s_%s_%s_%s_%s_%s_%d", objArr);
    }
}
