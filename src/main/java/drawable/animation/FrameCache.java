/*
 * Declares a cache of bitmap frames keyed by frame number, with lookups for one frame, the first
 * frame or the last frame, and two ways to add a frame; lookups may return null.
 */
package drawable.animation;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;

import javax.annotation.Nullable;

public interface FrameCache {
    boolean hasFrame(int frame);

    void clear();

    @Nullable
    CloseableReference<Bitmap> getFrame(int frame);

    @Nullable
    CloseableReference getFirstFrame();

    @Nullable
    CloseableReference getLastFrame();

    void putFrame(int frame, CloseableReference image);

    void storeFrame(int frame, CloseableReference image);
}
