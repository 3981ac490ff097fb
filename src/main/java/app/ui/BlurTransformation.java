/*
 * Blurs bitmaps for the image loader. The RenderScript blur intrinsic reads a mutable ARGB copy of
 * the source bitmap and writes the result back into that copy. The constructor hands the loader's
 * bitmap pool to the base transform, and getId reports "blur".
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import imagecache.BitmapCache;
import imageloader.ImageLoader;
import imagetransform.BitmapTransform;

public final class BlurTransformation extends BitmapTransform {
    public RenderScript renderScript;

    public BlurTransformation(Context context) {
        super(ImageLoader.get(context).bitmapPool);
        // The RenderScript context is created once per instance and reused by every transform
        // call.
        this.renderScript = RenderScript.create(context);
    }

    @Override
    public final String getId() {
        return "blur";
    }

    @Override
    public final Bitmap transform(BitmapCache pool, Bitmap bitmap, int width, int height) {
        // The copy must be mutable because the blurred pixels are copied back into it. ARGB_8888
        // matches the four-byte U8_4 element that the script is created with.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Allocation input = Allocation.createFromBitmap(this.renderScript, copy, Allocation.MipmapControl.MIPMAP_FULL,
                Allocation.USAGE_SHARED);
        Allocation output = Allocation.createTyped(this.renderScript, input.getType());
        RenderScript renderScript = this.renderScript;
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        blurScript.setInput(input);
        // The radius is in pixels. The blur intrinsic accepts values from above 0 up to 25.
        blurScript.setRadius(10.0f);
        blurScript.forEach(output);
        output.copyTo(copy);
        // The source bitmap is recycled, so callers must not draw or read it after this returns.
        bitmap.recycle();
        return copy;
    }
}
