/*
 * Keeps a LinkedHashMap of entries alongside a running total of their weights, as measured by the
 * supplied Weigher, so callers can read both the entry count and the weight total. The mutating
 * and reading methods are synchronized on the instance, and put and remove subtract the old
 * value's weight before adding any new one.
 */
package app.cache;

import java.util.LinkedHashMap;
import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public final class ByteBoundedLruMap<K, V> {
    @GuardedBy("this")
    public final LinkedHashMap<K, V> map = new LinkedHashMap<>();
    /**
     * Sum of the Weigher results for the values now in map; for example, putting values weighing
     * 100 and 50 and then removing the first leaves 50.
     */
    @GuardedBy("this")
    public int sizeInBytes = 0;
    public final Weigher<V> valueSizer;

    public ByteBoundedLruMap(Weigher<V> weigher) {
        this.valueSizer = weigher;
    }

    @Nullable
    public final synchronized V put(K k, V v) {
        V remove = this.map.remove(k);
        // A missing key makes remove return null, which sizeOf weighs as 0, so replacing nothing
        // subtracts nothing.
        this.sizeInBytes -= this.sizeOf(remove);
        this.map.put(k, v);
        this.sizeInBytes += this.sizeOf(v);
        return remove;
    }

    @Nullable
    public final synchronized V remove(K k) {
        V remove = this.map.remove(k);
        this.sizeInBytes -= this.sizeOf(remove);
        return remove;
    }

    public final synchronized int size() {
        return this.map.size();
    }

    public final synchronized int getSizeInBytes() {
        return this.sizeInBytes;
    }

    public final int sizeOf(V v) {
        return v == null ? 0 : this.valueSizer.weigh(v);
    }
}
