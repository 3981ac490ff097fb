/*
 * Wraps one image fetch as a Fresco Supplier and defers the work until get() is called. get()
 * passes the stored controller, cache key, request, extras and the CacheLevel held in priority to
 * ImageFetcher.fetch and returns its result.
 */
package imageloader;

import com.facebook.common.internal.Objects;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;

public final class RequestSupplier implements Supplier {
    public final ImageFetcher fetcher;
    public final DraweeController source;
    public final String cacheKey;
    public final Object request;
    public final Object extras;
    public final AbstractDraweeControllerBuilder.CacheLevel priority;

    @Override
    public final String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        // Only the request is reported, and request must be non-null here because its toString()
        // is called directly.
        helper.add("request", this.request.toString());
        return helper.toString();
    }

    public RequestSupplier(ImageFetcher fetcher, DraweeController source, String cacheKey, Object request, Object extras, AbstractDraweeControllerBuilder.CacheLevel priority) {
        this.fetcher = fetcher;
        this.source = source;
        this.cacheKey = cacheKey;
        this.request = request;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public final Object get() {
        // All fields are final, so every call repeats the same fetch with the same arguments.
        return this.fetcher.fetch(this.source, this.cacheKey, this.request, this.extras, this.priority);
    }
}
