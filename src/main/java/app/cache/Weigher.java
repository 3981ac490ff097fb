/*
 * Contract for reporting an integer weight for a value.
 */
package app.cache;

public interface Weigher<V> {
    int weigh(V v);
}
