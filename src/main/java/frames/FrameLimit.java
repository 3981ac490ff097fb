package frames;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.bitmap.BitmapFrameCache;
import com.facebook.fresco.animation.bitmap.preparation.BitmapFramePreparationStrategy;
import com.facebook.fresco.animation.bitmap.preparation.BitmapFramePreparer;

/**
 * Holds a frame count limit.
 */
public final class FrameLimit implements BitmapFramePreparationStrategy {
    public final int frameCount;

    public FrameLimit(int frameCount) {
        this.frameCount = frameCount;
    }

    /**
     * Prepares the frameCount frames after the last drawn one, wrapping at the end, and stops at
     * the first that the preparer refuses.
     */
    @Override
    public final void prepareFrames(BitmapFramePreparer preparer, BitmapFrameCache frameCache, AnimationBackend backend, int lastDrawnFrameNumber) {
        for (int i = 1; i <= this.frameCount; i++) {
            if (!preparer.prepareFrame(frameCache, backend, (lastDrawnFrameNumber + i) % backend.getFrameCount())) {
                return;
            }
        }
    }
}
