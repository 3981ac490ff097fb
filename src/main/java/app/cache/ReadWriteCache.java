package app.cache;

import javax.annotation.Nullable;

import references.ResourceReference;

public interface ReadWriteCache<K, V> {
    /**
     * Both methods may return null. ListenedCache treats a null get as a miss.
     */
    @Nullable
    ResourceReference<V> put(K k, ResourceReference<V> reference);

    @Nullable
    ResourceReference<V> get(K k);
}
