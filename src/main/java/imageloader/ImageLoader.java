/*
 * get keeps one instance per process, built from the application context, and makes sure Fresco is
 * initialized before it returns; with is the same call. load returns an ImageRequestBuilder, while
 * fromUrl and fromResource return a plain ImageRequest. Each has url null for a resource and resId
 * 0 for a URL.
 */
package imageloader;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

import imagecache.BitmapCache;

/**
 * Entry point for loading images into views: load or fromUrl give a request for a URL or file
 * path, load or fromResource one for a drawable resource. Fresco's image pipeline fetches and
 * decodes.
 */
public class ImageLoader {
    public static ImageLoader instance;
    public final Context context;
    /**
     * Pool that bitmap transformations take their bitmaps from.
     */
    public BitmapCache bitmapPool;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader get(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an Activity, and
            // synchronized makes concurrent first calls share one instance.
            instance = new ImageLoader(context.getApplicationContext());
        }
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(instance.context);
        }
        return instance;
    }

    public static ImageLoader with(Context context) {
        return get(context);
    }

    public ImageRequestBuilder load(String url) {
        return new ImageRequestBuilder(url, 0);
    }

    public ImageRequestBuilder load(int resId) {
        return new ImageRequestBuilder(null, resId);
    }

    public ImageRequest fromUrl(String url) {
        return new ImageRequest(url, 0);
    }

    public ImageRequest fromResource(int resId) {
        return new ImageRequest(null, resId);
    }
}
