/*
 * Implements Fresco's WriterCallback so that a disk cache write streams the bytes of one
 * EncodedImage into whatever OutputStream it is handed, using the byteStreams helper held by the
 * Observer.
 */
package app.cache;

import com.facebook.cache.common.WriterCallback;
import com.facebook.imagepipeline.image.EncodedImage;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes one encoded image into the cache's disk store.
 */
public final class CacheEntryHandle implements WriterCallback {
    public final Observer cache;
    public final EncodedImage resource;

    public CacheEntryHandle(Observer cache, EncodedImage closeableReference) {
        this.cache = cache;
        this.resource = closeableReference;
    }

    @Override
    public final void write(OutputStream os) throws IOException {
        // An IOException from either stream propagates to the caller of write.
        this.cache.byteStreams.copy(this.resource.getInputStream(), os);
    }
}
