// Stand-in for the disk store of the image pipeline's cache (a library internal under another
// name): the cache's disk layer, from which an entry is removed by its key.
package storage;

import cachecore.CacheKey;

public interface DefaultDiskStore {
    void remove(CacheKey key);
}
