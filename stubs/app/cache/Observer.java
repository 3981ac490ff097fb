package app.cache;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferFactory;
import com.facebook.common.memory.PooledByteStreams;
import com.facebook.imagepipeline.cache.ImageCacheStatsTracker;
import com.facebook.imagepipeline.cache.StagingArea;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Fresco's BufferedDiskCache, whose parts are private: the staging area, disk store,
 * stats tracker and byte streams that the cache tasks in app.cache use, and its disk read into a
 * pooled buffer.
 */
public class Observer {
    public final StagingArea stagingArea = StagingArea.getInstance();
    public final FileCache diskStore;
    public final PooledByteBufferFactory bufferFactory;
    public final PooledByteStreams byteStreams;
    public final ImageCacheStatsTracker statsTracker;

    public Observer(FileCache diskStore, PooledByteBufferFactory bufferFactory, PooledByteStreams byteStreams, ImageCacheStatsTracker statsTracker) {
        this.diskStore = diskStore;
        this.bufferFactory = bufferFactory;
        this.byteStreams = byteStreams;
        this.statsTracker = statsTracker;
    }

    /**
     * Returns null when the disk store has no entry for the key.
     */
    public static PooledByteBuffer readFromDisk(Observer cache, CacheKey key) throws IOException {
        // Unlike Fresco's BufferedDiskCache, no disk-cache hit or miss is reported to statsTracker
        // here.
        BinaryResource resource = cache.diskStore.getResource(key);
        if (resource == null) {
            return null;
        }
        InputStream stream = resource.openStream();
        try {
            return cache.bufferFactory.newByteBuffer(stream, (int) resource.size());
        } finally {
            stream.close();
        }
    }
}
