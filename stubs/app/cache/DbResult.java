package app.cache;

import com.facebook.common.references.CloseableReference;

/**
 * Stand-in for Fresco's CountingMemoryCache, whose Entry is package-private: an entry holds a
 * reference to its cached value.
 */
public final class DbResult {

    /**
     * Unlike Fresco's Entry, there is no key or client count.
     */
    public static final class Entry<V> {
        public final CloseableReference<V> valueRef;

        public Entry(CloseableReference<V> valueRef) {
            this.valueRef = valueRef;
        }
    }
}
