/*
 * Subclasses supply getId and transform. The pool given to the constructor is kept in a final
 * field, and transform also receives a pool as its first argument.
 */
package imagetransform;

import android.graphics.Bitmap;

import imagecache.BitmapCache;

/** A change applied to a loaded bitmap before it is shown, named by its id. */
public abstract class BitmapTransform {
    public final BitmapCache pool;

    public BitmapTransform(BitmapCache pool) {
        this.pool = pool;
    }

    public abstract String getId();

    /** Returns the changed bitmap for a target of width x height. */
    public abstract Bitmap transform(BitmapCache pool, Bitmap bitmap, int width, int height);
}
