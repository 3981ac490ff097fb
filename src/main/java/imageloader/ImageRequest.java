/*
 * Option setters change this object and return it, except centerCrop, which returns an
 * ImageRequest2 copy. into applies the scale type, then either sets the resource at once, or shows
 * the placeholder and has Fresco fetch and decode the resolved URI. The bitmap, or the error image
 * on failure, is set on the main thread, optionally with a cross-fade.
 */
package imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

import java.io.File;

import app.image.target.ImageViewTarget;
import app.image.transition.NoTransition;
import app.image.transition.ViewTransitionFactory;

/**
 * One image to show in an ImageView: a URL or file path, or a drawable resource, with an optional
 * size to decode at, scale type, placeholder, error image and cross-fade.
 */
public class ImageRequest {
    public final String url;
    /**
     * A non-zero resId wins over url in into; 0 means no resource.
     */
    public final int resId;
    /**
     * width and height of 0 mean no resize; both must be positive for the size to be used.
     */
    public int width;
    public int height;
    /**
     * ImageView.ScaleType ordinal plus one; 0 keeps the view's own scale type.
     */
    public int scaleType;
    public int placeholderResId;
    /**
     * 0 means no error image, so a failed load leaves the placeholder or the previous image in
     * place.
     */
    public int errorRes;
    public boolean crossFade;
    /**
     * Caches the result of prepare. The copy constructor does not copy it, so a copy resolves its
     * URL again.
     */
    public Uri uri;

    public ImageRequest(String url, int resId) {
        this.url = url;
        this.resId = resId;
    }

    public ImageRequest(ImageRequest other) {
        this(other.url, other.resId);
        this.width = other.width;
        this.height = other.height;
        this.scaleType = other.scaleType;
        this.placeholderResId = other.placeholderResId;
        this.errorRes = other.errorRes;
        this.crossFade = other.crossFade;
    }

    /**
     * Decodes at no more than this size.
     */
    public ImageRequest resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageRequest fitCenter() {
        // The stored value is the ordinal plus one, so a constant of ordinal 3 is kept as 4 and
        // into reads it back as values()[3].
        this.scaleType = ImageView.ScaleType.FIT_CENTER.ordinal() + 1;
        return this;
    }

    public ImageRequest2 centerCrop() {
        // The scale type is set on this request too. The returned copy is a separate object, so
        // options set on it later leave this one unchanged.
        this.scaleType = ImageView.ScaleType.CENTER_CROP.ordinal() + 1;
        return new ImageRequest2(this);
    }

    public ImageRequest crossFade() {
        this.crossFade = true;
        return this;
    }

    /**
     * Resolves the source to a URI: a path without a scheme is a local file.
     */
    public ImageRequest prepare() {
        if (this.url != null && this.uri == null) {
            Uri parsed = Uri.parse(this.url);
            // A string without a scheme, such as "/sdcard/a.jpg", becomes a file URI, and one with
            // a scheme is kept as parsed. Later calls do nothing until clear.
            this.uri = parsed.getScheme() == null ? Uri.fromFile(new File(this.url)) : parsed;
        }
        return this;
    }

    /** Forgets the resolved source, so that the next into resolves it again. */
    public ImageRequest clear() {
        this.uri = null;
        return this;
    }

    public void into(final ImageView view) {
        if (this.scaleType > 0) {
            view.setScaleType(ImageView.ScaleType.values()[this.scaleType - 1]);
        }
        // A resource is set straight away, so placeholder, resize, error image and cross-fade do
        // not apply to it.
        if (this.resId != 0) {
            view.setImageResource(this.resId);
            return;
        }
        if (this.placeholderResId != 0) {
            view.setImageResource(this.placeholderResId);
        }
        prepare();
        // Reached only when url and resId are both unset, and then the error image is shown.
        if (this.uri == null) {
            onFailed(view);
            return;
        }
        com.facebook.imagepipeline.request.ImageRequestBuilder builder =
                com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(this.uri);
        if (this.width > 0 && this.height > 0) {
            builder.setResizeOptions(new ResizeOptions(this.width, this.height));
        }
        // The view is passed as the caller context. UiThreadImmediateExecutorService runs the
        // callbacks on the main thread, so they can touch the view directly.
        Fresco.getImagePipeline().fetchDecodedImage(builder.build(), view).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    onFailed(view);
                    return;
                }
                // The pipeline's bitmap is only valid during this call, so the view gets a copy.
                Drawable drawable = new BitmapDrawable(view.getResources(), bitmap.copy(bitmap.getConfig(), false));
                // With crossFade the drawable fades in through ViewTransitionFactory; otherwise
                // NoTransition sets it at once.
                new ImageViewTarget(view).onResourceReady(drawable, crossFade
                        ? new ViewTransitionFactory<Drawable>().getTransition(false, false) : NoTransition.<Drawable>get());
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
                onFailed(view);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public void onFailed(ImageView view) {
        if (this.errorRes != 0) {
            view.setImageResource(this.errorRes);
        }
    }
}
