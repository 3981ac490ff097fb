/*
 * A single process-wide loader, reached through getInstance, downloads on a pool of three threads,
 * keeps decoded bitmaps in an LRU cache sized to an eighth of the heap, and posts each result back
 * to the main looper. The requested map ties each view to the cache key it last asked for. The
 * posted step checks that map, so a reused view never shows an image meant for its earlier
 * address. All the short display and load methods end in the six-argument display.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows remote or local (file:) images in ImageViews: downloads on a background thread, keeps
 * recent bitmaps in memory and sets the result on the main thread, unless the view has been
 * given another address since.
 */
public final class ImageLoader {

    private static ImageLoader instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /** The address last asked for each view (touched on the main thread only). */
    private final Map<ImageView, String> requested = new WeakHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The budget is counted in bytes, because sizeOf returns getByteCount. For example, a 256 MB
     * heap gives a 32 MB cache, and one 1000x1000 ARGB_8888 bitmap (4,000,000 bytes) fills about
     * an eighth of it. Math.min keeps the int cast from overflowing on heaps above about 16 GB.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** Shows the image at url in view; with a placeholder, shows it until the image is there. */
    public void display(ImageView view, String url, Integer placeholderResId) {
        display(view, url, placeholderResId, null, 0, 0);
    }

    /**
     * As display, showing errorResId when the image can't be had, and scaling the image to
     * width x height when both are above 0.
     */
    public void display(final ImageView view, final String url, Integer placeholderResId, final Integer errorResId,
                        final int width, final int height) {
        // Sized requests get their own key, for example "a.png@100x50", so a scaled copy never
        // stands in for the full image or for another size.
        final String key = width > 0 && height > 0 ? url + "@" + width + "x" + height : url;
        // This is recorded before any early return, so a view reused for an empty address or a
        // cached image makes any earlier download still running for it drop its result.
        requested.put(view, key);
        if (placeholderResId != null) {
            view.setImageResource(placeholderResId);
        }
        // With a null or empty address nothing is fetched, and the error image, if one is given,
        // replaces the placeholder.
        if (url == null || url.isEmpty()) {
            if (errorResId != null) {
                view.setImageResource(errorResId);
            }
            return;
        }
        // A cache hit is set at once on the calling thread, with no thread hop.
        Bitmap cached = cache.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // This runs off the main thread. fetch returns null on any failure instead of
                // throwing.
                Bitmap fetched = fetch(url);
                if (fetched != null && width > 0 && height > 0) {
                    fetched = Bitmap.createScaledBitmap(fetched, width, height, true);
                }
                final Bitmap bitmap = fetched;
                if (bitmap != null) {
                    // Only successes are cached, so a failed address is tried again on the next
                    // display.
                    cache.put(key, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is dropped when the view has since been given a different
                        // key; a successful bitmap stays in the cache for later requests.
                        if (!key.equals(requested.get(view))) {
                            return;
                        }
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        } else if (errorResId != null) {
                            view.setImageResource(errorResId);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url) {
        // A bare absolute path such as "/data/x.png" gets the file scheme so that URL can open it.
        // decodeStream returns null for data it can't decode, and any exception also yields null.
        try (InputStream in = new URL(url.startsWith("/") ? "file://" + url : url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public void display(ImageView view, String url) {
        display(view, url, null);
    }

    public void displayWithPlaceholder(ImageView view, String url, Integer placeholderResId) {
        display(view, url, placeholderResId);
    }

    public void displayImage(ImageView view, String url) {
        display(view, url, null);
    }

    public void load(ImageView view, String url) {
        display(view, url, null);
    }

    public void load(ImageView view, String url, int placeholderResId) {
        display(view, url, placeholderResId);
    }

    public void loadImage(ImageView view, String url) {
        display(view, url, null);
    }

    public void loadImage(ImageView view, String url, int placeholderResId) {
        display(view, url, placeholderResId);
    }

    public void loadImageUrl(ImageView view, String url) {
        display(view, url, null);
    }
}
