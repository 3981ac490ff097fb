package app.ui;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.renderscript.RenderScript;

import imageblur.BlurScript;
import imagecache.BitmapCache;
import imageloader.ImageLoader;
import imagetransform.BitmapTransform;

/**
 * Transformation that blurs a copy of the bitmap with RenderScript and recycles the source bitmap.
 */
public final class BlurTransformation extends BitmapTransform {
    public RenderScript renderScript;

    public BlurTransformation(Context context) {
        super(ImageLoader.get(context).bitmapPool);
        this.renderScript = RenderScript.create(context);
    }

    @Override
    public final String getId() {
        return "blur";
    }

    @Override
    public final Bitmap transform(BitmapCache pool, Bitmap bitmap, int width, int height) {
        // Works on a mutable ARGB_8888 copy because the blur result is written back into this
        // bitmap.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        androidx.renderscript.a_2 input = androidx.renderscript.a_2.e(this.renderScript, copy, 2, 128);
        androidx.renderscript.a_2 output = androidx.renderscript.a_2.f(this.renderScript, input.d);
        RenderScript renderScript = this.renderScript;
        BlurScript blurScript = BlurScript.create(renderScript, androidx.renderscript.b_2.c(renderScript));
        blurScript.setInput(input);
        // Fixed blur radius of 10.
        blurScript.setRadius(10.0f);
        blurScript.forEach(output);
        output.d(copy);
        // The input bitmap is recycled here, so callers must not use it after transform returns.
        bitmap.recycle();
        return copy;
    }
}
