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
    public void display(final ImageView view, final String url, Integer placeholderResId) {
        requested.put(view, url);
        if (placeholderResId != null) {
            view.setImageResource(placeholderResId);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap == null) {
                    return;
                }
                cache.put(url, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(requested.get(view))) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url) {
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
