/*
 * Cache contract that stores and looks up CloseableReference values by key; either call may return
 * null.
 */
package app.cache;

import javax.annotation.Nullable;

import com.facebook.common.references.CloseableReference;

public interface ReadWriteCache<K, V> {
    @Nullable
    CloseableReference<V> put(K k, CloseableReference<V> reference);

    @Nullable
    CloseableReference<V> get(K k);
}
