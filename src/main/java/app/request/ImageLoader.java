/*
 * Image-loading entry point: one instance, created on first get, owns a shared memory cache and
 * two worker threads. with() returns a RequestManager with a new Lifecycle, and buildModelLoader
 * chooses how a model type is opened as an InputStream. The request builders reach the cache and
 * the executor through this object.
 */
package app.request;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import loader.ModelLoader;
import manager.Lifecycle;
import util.BoundedCache;

/**
 * Stand-in for the image loader's entry point (an image library that is not served here): one per
 * process, with the memory cache and the threads that decode; with() gives a RequestManager.
 */
public final class ImageLoader {

    private static ImageLoader instance;

    /**
     * Shared by every request; 32 is the bound passed to BoundedCache.
     */
    public final BoundedCache memoryCache = new BoundedCache(32);
    /** Decoded images are not pooled apart from the memory cache. */
    public final BoundedCache pool = memoryCache;
    /**
     * Two fixed threads run every load, so at most two decodes run at once and the rest wait in
     * the queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * Synchronized so that two threads calling it first at the same time still create only one
     * instance.
     */
    public static synchronized ImageLoader get(Context context) {
        if (instance == null) instance = new ImageLoader();
        return instance;
    }

    public static RequestManager with(Context context) {
        // Each call builds a new RequestManager with its own Lifecycle rather than reusing one.
        return new RequestManager(context, new Lifecycle());
    }

    /**
     * Opens File, Integer (a raw resource id) and String (a URL, a content/file/resource URI or a
     * path) models as an InputStream; any other pair has no loader.
     */
    @SuppressWarnings("unchecked")
    public static <T, Y> ModelLoader<T, Y> buildModelLoader(Class<T> modelClass, Class<Y> resourceClass, Context context) {
        // Only InputStream results are supported; any other resource class gets null, which
        // callers must handle.
        if (resourceClass != InputStream.class) return null;
        // The loaders capture the application context, not the context passed in.
        final Context app = context.getApplicationContext();
        if (modelClass == File.class) {
            return model -> (Y) new FileInputStream((File) model);
        } else if (modelClass == Integer.class) {
            return model -> (Y) app.getResources().openRawResource((Integer) model);
        } else if (modelClass == String.class) {
            return model -> {
                String s = (String) model;
                Uri uri = Uri.parse(s);
                String scheme = uri.getScheme();
                // An http or https string opens a network stream, any other scheme goes through
                // the content resolver, and a plain path with no scheme is opened as a file.
                if ("http".equals(scheme) || "https".equals(scheme)) return (Y) new URL(s).openStream();
                if (scheme != null) return (Y) app.getContentResolver().openInputStream(uri);
                return (Y) new FileInputStream(s);
            };
        }
        return null;
    }
}
