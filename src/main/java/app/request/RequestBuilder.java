/*
 * Typed request builder that records the model class and passes the stream loader, image loader
 * and request tracker up to ImageRequestBuilder; the other constructor arguments do not reach the
 * parent, so loading works exactly as in ImageRequestBuilder.
 */
package app.request;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

import loader.ModelLoader;
import manager.Lifecycle;
import manager.RequestTracker;

/**
 * Stand-in for the image loader's typed request builder (an image library that is not served
 * here), as RequestManager builds it; loads go through the stream loader.
 */
public class RequestBuilder<T> extends ImageRequestBuilder<T> {

    public final Class<T> modelClass;

    public RequestBuilder(Class<T> modelClass, ModelLoader<T, InputStream> streamLoader,
            ModelLoader<T, ParcelFileDescriptor> fileDescriptorLoader, Context context, ImageLoader glide,
            RequestTracker requestTracker, Lifecycle lifecycle, RequestManager.LoaderOptions options) {
        super(streamLoader, glide, requestTracker);
        this.modelClass = modelClass;
    }
}
