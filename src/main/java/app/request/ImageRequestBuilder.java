/*
 * Request builder that holds a model, a signature and a listener, loads the model through a stream
 * loader on the shared executor, and posts the result back to the main thread. into(ImageView)
 * hands a ViewRequest to the RequestTracker; that request decodes a bitmap and caches it under the
 * model and signature. into(ImageTarget) reads all the bytes and builds a frame animation only
 * when they are a GIF. model and modelSet must both be set before either into call.
 */
package app.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.animation.FrameAnimationDrawable;
import app.decoder.FrameDecoder;
import app.listener.ImageRequestListener;
import app.target.ImageTarget;

import loader.ModelLoader;
import manager.RequestTracker;
import requests.Request;

/**
 * Stand-in for the image loader's request builder (an image library that is not served here):
 * decodes the model off the main thread and shows it in an ImageView, through the memory cache.
 */
public class ImageRequestBuilder<T> {

    public T model;
    /**
     * Must be set to true together with model; both into methods throw without it.
     */
    public boolean modelSet;
    /**
     * Joined with the model to form the cache key, so a different signature forces a new decode of
     * the same model.
     */
    public Object signature;
    /**
     * Held as an Object; it is called back only if it is an ImageRequestListener, and only by
     * into(ImageTarget).
     */
    public Object listener;

    final ModelLoader<T, InputStream> streamLoader;
    final ImageLoader glide;
    final RequestTracker requestTracker;

    ImageRequestBuilder(ModelLoader<T, InputStream> streamLoader, ImageLoader glide, RequestTracker requestTracker) {
        this.streamLoader = streamLoader;
        this.glide = glide;
        this.requestTracker = requestTracker;
    }

    /**
     * Returns the same builder so calls can be chained.
     */
    public ImageRequestBuilder<T> applyOptions() {
        return this;
    }

    public void into(ImageView view) {
        if (!modelSet) throw new IllegalArgumentException("You must first set a model");
        // The tracker decides when begin runs; the cache check and the decode happen inside the
        // view request.
        requestTracker.runRequest(new ViewRequest(view));
    }

    /**
     * Loads the model as an animation for the target off the main thread, then shows it and tells
     * the listener (an ImageRequestListener); a model that is no GIF counts as failed.
     */
    public void into(final ImageTarget target) {
        if (!modelSet) throw new IllegalArgumentException("You must first set a model");
        glide.executor.execute(() -> {
            FrameAnimationDrawable animation = null;
            try (InputStream in = streamLoader.open(model)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Reads until read returns 0 or less, so the whole image is held in memory before
                // its format is checked.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                // Bytes that are not a GIF leave animation null, which the main-thread step treats
                // as an error.
                if (FrameDecoder.isGif(out.toByteArray())) animation = new FrameAnimationDrawable(out.toByteArray());
            } catch (Exception e) {
                // A failed read or decode is only printed and also ends with a null result.
                e.printStackTrace();
            }
            final FrameAnimationDrawable result = animation;
            // Posted to the main looper so the target and the listener are always called on the UI
            // thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                // The listener is read at delivery time, so one set after into still receives the
                // outcome.
                ImageRequestListener callback = listener instanceof ImageRequestListener ? (ImageRequestListener) listener : null;
                if (result == null) {
                    if (callback != null) callback.onError(model);
                    return;
                }
                target.onResourceReady(result);
                if (callback != null) callback.onSuccess(result, model);
            });
        });
    }

    final class ViewRequest implements Request {
        final ImageView view;
        /**
         * Fixed when the request is created, so later changes to model or signature do not change
         * it; a null value appears as the text "null" in the key.
         */
        final String key = model + "|" + signature;
        /**
         * Volatile so that changes made on one thread are seen when the tracker reads them on
         * another.
         */
        volatile boolean running, complete, cancelled;

        ViewRequest(ImageView view) {
            this.view = view;
        }

        @Override
        public void begin() {
            // Starting again clears an earlier cancel so the new load can deliver.
            cancelled = false;
            Object cached = glide.memoryCache.get(key);
            // A cache hit is shown at once with no thread hop and never sets running.
            if (cached != null) {
                show((Bitmap) cached);
                return;
            }
            // With no loader the request stays neither running nor complete.
            if (streamLoader == null) return;
            running = true;
            glide.executor.execute(() -> {
                Bitmap bitmap = null;
                try (InputStream in = streamLoader.open(model)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(() -> {
                    // running is cleared on the main thread even when decoding failed.
                    running = false;
                    // A request cleared or paused during decoding drops its bitmap, and the bitmap
                    // is not cached either.
                    if (result != null && !cancelled) {
                        glide.memoryCache.put(key, result);
                        show(result);
                    }
                });
            });
        }

        private void show(Bitmap bitmap) {
            view.setImageBitmap(bitmap);
            // complete becomes true only after a bitmap is actually shown.
            complete = true;
        }

        @Override
        public void pause() {
            // Pausing is the same as clearing, so a paused request must begin again to load.
            clear();
        }

        @Override
        public void clear() {
            // The worker is not stopped; its result is thrown away when it returns.
            cancelled = true;
            running = false;
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public boolean isComplete() {
            return complete;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
