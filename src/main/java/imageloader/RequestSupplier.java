package imageloader;

import common.ToStringUtil;
import common.ValueSupplier;

import imagesource.ImageSource;

/**
 * Supplier that runs one image fetch on demand with the stored source, request, extras and
 * priority.
 */
public final class RequestSupplier implements ValueSupplier {
    public final ImageFetcher fetcher;
    public final ImageSource source;
    public final String cacheKey;
    public final Object request;
    public final Object extras;
    public final ImageFetcher.Priority priority;

    @Override
    public final String toString() {
        ToStringUtil.Builder helper = ToStringUtil.builderFor(this);
        // request must be non-null or toString throws.
        helper.add("request", this.request.toString());
        return helper.toString();
    }

    public RequestSupplier(ImageFetcher fetcher, ImageSource source, String cacheKey, Object request, Object extras, ImageFetcher.Priority priority) {
        this.fetcher = fetcher;
        this.source = source;
        this.cacheKey = cacheKey;
        this.request = request;
        this.extras = extras;
        this.priority = priority;
    }

    /**
     * Each call starts a new fetch; the result is not cached here.
     */
    @Override
    public final Object get() {
        return this.fetcher.fetch(this.source, this.request, this.extras, this.priority);
    }
}
