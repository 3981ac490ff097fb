/*
 * Callbacks a cache wrapper fires on each miss, hit and put.
 */
package app.cache;

public interface CacheListener<K> {
    void onMiss();

    void onHit(K k);

    void onPut();
}
