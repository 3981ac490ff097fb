/*
 * Draws frames of an animated image for Fresco's animation backend. drawFrame first tries a cached
 * bitmap, then renders into a reused bitmap, then into a newly created one, and at last uses the
 * cache's fallback frame. After drawing, it queues background loading of the following frames
 * through a BitmapFrameLoader. Frame size comes from the renderer's intrinsic size or, when that
 * is -1, from the bounds, and it is recomputed whenever the bounds change. Alpha and color filter
 * apply through one shared Paint.
 */
package drawable.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import javax.annotation.Nullable;

import com.facebook.common.logging.FLog;
import com.facebook.common.references.CloseableReference;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegateWithInactivityCheck;
import com.facebook.fresco.animation.backend.AnimationInformation;
import com.facebook.fresco.animation.bitmap.BitmapFrameCache;
import com.facebook.fresco.animation.bitmap.BitmapFrameRenderer;
import com.facebook.fresco.animation.bitmap.preparation.BitmapFramePreparationStrategy;
import com.facebook.fresco.animation.bitmap.preparation.BitmapFramePreparer;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;

import frames.BitmapFrameLoader;
import frames.FrameLimit;

public final class AnimatedDrawableBackend implements AnimationBackendDelegateWithInactivityCheck.InactivityListener, AnimationBackend {
    public final AnimationInformation animationInfo;
    /**
     * Holds rendered frames; it is cleared when the animation goes inactive.
     */
    public final BitmapFrameCache frameCache;
    public final BitmapFrameRenderer animationState;
    public final PlatformBitmapFactory frameSource;
    public final @Nullable BitmapFramePreparationStrategy prefetchConfig;
    public final @Nullable BitmapFramePreparer prefetchScheduler;

    /**
     * Config used for bitmaps created in the third draw attempt.
     */
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    /**
     * Stays -1 when neither the renderer nor the bounds give a size.
     */
    public int frameWidth;
    public int frameHeight;
    public final Paint paint;
    public @Nullable Rect bounds;

    public AnimatedDrawableBackend(
            PlatformBitmapFactory frameSource,
            BitmapFrameCache frameCache,
            AnimationInformation animationInfo,
            BitmapFrameRenderer animationState,
            @Nullable BitmapFramePreparationStrategy prefetchConfig,
            @Nullable BitmapFramePreparer prefetchScheduler) {
        this.frameSource = frameSource;
        this.frameCache = frameCache;
        this.animationInfo = animationInfo;
        this.animationState = animationState;
        this.prefetchConfig = prefetchConfig;
        this.prefetchScheduler = prefetchScheduler;
        // Flags 6 combine FILTER_BITMAP_FLAG (2) and DITHER_FLAG (4).
        this.paint = new Paint(6);
        // Bounds are still null here, so any dimension the renderer does not report stays -1 until
        // setBounds.
        this.updateDimensions();
    }

    @Override
    public int getFrameCount() {
        return this.animationInfo.getFrameCount();
    }

    @Override
    public int getFrameDurationMs(int frameNumber) {
        return this.animationInfo.getFrameDurationMs(frameNumber);
    }

    @Override
    public int getLoopCount() {
        return this.animationInfo.getLoopCount();
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public void setBounds(@Nullable Rect sourceBounds) {
        this.bounds = sourceBounds;
        // The renderer rebuilds its frame source only when the rendered bounds change.
        this.animationState.setBounds(sourceBounds);
        // Recomputed after the renderer sees the new bounds, because the bounds supply any
        // dimension the renderer reports as -1.
        this.updateDimensions();
    }

    @Override
    public void onInactive() {
        // Going inactive drops all cached frames; later draws must render them again.
        this.clear();
    }

    @Override
    public void clear() {
        this.frameCache.clear();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.frameWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.frameHeight;
    }

    @Override
    public int getSizeInBytes() {
        return this.frameCache.getSizeInBytes();
    }

    /**
     * Draws the frame and schedules loading of the following frames.
     *
     * @return {@code true} if the frame was drawn successfully
     */
    @Override
    public boolean drawFrame(Drawable drawable, Canvas canvas, int frameNumber) {
        boolean result = this.drawFrameAttempt(canvas, frameNumber, 0);

        // Prefetching only runs when both the strategy and the preparer are set, and the code
        // casts them to FrameLimit and BitmapFrameLoader.
        if (this.prefetchConfig != null && this.prefetchScheduler != null) {
            BitmapFramePreparer scheduler = this.prefetchScheduler;
            BitmapFrameCache frameCache = this.frameCache;
            BitmapFramePreparationStrategy prefetchConfig = this.prefetchConfig;
            FrameLimit frameLimitConfig = (FrameLimit) prefetchConfig;

            // Queues the next frameCount frames and wraps past the end: with 10 frames, frame 8
            // and a frameCount of 3 queue frames 9, 0 and 1.
            for (int i = 1; i <= frameLimitConfig.frameCount; ++i) {
                int index = (frameNumber + i) % this.getFrameCount();
                BitmapFrameLoader bitmapFrameScheduler = (BitmapFrameLoader) scheduler;
                BitmapFrameLoader bitmapFrameScheduler2 = bitmapFrameScheduler;
                AnimatedDrawableBackend frameDrawable = this;
                BitmapFrameCache frameCache2 = frameCache;
                int frameNo = index;
                // The key combines this backend's hash with the frame index; for example, hash 2
                // and frame 5 give 2*31+5 = 67.
                int requestId = (this.hashCode() * 31) + index;

                // Locking pendingTasks makes the check and the put one step, so this method does
                // not queue a frame whose task is still pending; frames already cached are not
                // queued either.
                synchronized (bitmapFrameScheduler2.pendingTasks) {
                    if (bitmapFrameScheduler2.pendingTasks.get(requestId) == null) {
                        if (!frameCache2.contains(frameNo)) {
                            BitmapFrameLoader.FrameLoadTask task
                                    = bitmapFrameScheduler2.new FrameLoadTask(
                                    frameDrawable,
                                    frameCache2,
                                    frameNo,
                                    requestId);
                            bitmapFrameScheduler2.pendingTasks.put(requestId, task);
                            bitmapFrameScheduler2.executor.execute(task);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Tries to draw the frame, moving on to the next source when drawing fails.
     *
     * @param attemptNumber which source to use: 0) cached frame 1) frame stored into the last
     *     cached bitmap 2) frame stored into a new bitmap 3) first cached frame
     * @return {@code true} if the frame was drawn successfully
     */
    public boolean drawFrameAttempt(Canvas canvas, int frameNumber, int attemptNumber) {
        // Holds the bitmap reference of the current attempt and is closed in finally, whichever
        // branch ran.
        CloseableReference<Bitmap> fallbackFrame = null;

        // lastAttemptNumber records that a branch finished and the next source may be tried;
        // attemptNumber is moved on to that source, and -1 ends the chain.
        boolean lastAttemptNumber = false;
        boolean drawn = false;
        try {
            switch (attemptNumber) {
                case 0:
                    fallbackFrame = this.frameCache.getCachedFrame(frameNumber);
                    drawn = this.drawFrame(frameNumber, fallbackFrame, canvas, 0);
                    lastAttemptNumber = true;
                    attemptNumber = 1;
                    break;
                case 1:
                    fallbackFrame = this.frameCache.getBitmapToReuseForFrame(frameNumber, this.frameWidth, this.frameHeight);
                    if (this.cacheFrame(frameNumber, fallbackFrame)) {
                        drawn = this.drawFrame(frameNumber, fallbackFrame, canvas, 1);
                    }
                    lastAttemptNumber = true;
                    attemptNumber = 2;
                    break;
                case 2:
                    try {
                        fallbackFrame = this.frameSource.createBitmap(this.frameWidth, this.frameHeight, this.bitmapConfig);
                    } catch (RuntimeException e) {
                        FLog.w(AnimatedDrawableBackend.class, "Failed to create frame bitmap", e);
                        // A failed allocation breaks out with lastAttemptNumber false, so there is
                        // no recursion and false is returned without trying the fallback frame.
                        break;
                    }
                    if (this.cacheFrame(frameNumber, fallbackFrame)) {
                        drawn = this.drawFrame(frameNumber, fallbackFrame, canvas, 2);
                    }
                    lastAttemptNumber = true;
                    attemptNumber = 3;
                    break;
                case 3:
                    fallbackFrame = this.frameCache.getFallbackFrame(frameNumber);
                    drawn = this.drawFrame(frameNumber, fallbackFrame, canvas, 3);
                    lastAttemptNumber = true;
                    attemptNumber = -1;
            }
        } finally {
            CloseableReference.closeSafely(fallbackFrame);
        }

        // Recurses into the next source only after a branch that ran but drew nothing; for
        // example, a cache miss in attempt 0 moves to attempt 1, and attempt 3 stops the chain by
        // setting -1.
        return lastAttemptNumber && !drawn && attemptNumber != -1 ? this.drawFrameAttempt(canvas, frameNumber, attemptNumber) : drawn;
    }

    /**
     * Draw the frame to the canvas and cache it unless it came from the last fallback.
     *
     * @param attemptNumber What number attempt this is to draw this frame (see above for details)
     * @return {@code true} if the frame was drawn
     */
    public boolean drawFrame(int frameNumber, @Nullable CloseableReference<Bitmap> bitmap, Canvas canvas, int attemptNumber) {
        // An absent or closed reference counts as not drawn, which makes drawFrameAttempt move on
        // to the next source.
        if (!CloseableReference.isValid(bitmap)) {
            return false;
        } else {
            // Without bounds, the bitmap is drawn at its own size from the top-left corner; with
            // bounds, it is scaled to fill them.
            if (this.bounds == null) {
                canvas.drawBitmap(bitmap.get(), 0.0F, 0.0F, this.paint);
            } else {
                canvas.drawBitmap(bitmap.get(), null, this.bounds, this.paint);
            }

            // Frames from attempt 3 came from the cache's fallback and are not reported back;
            // other frames tell the cache which attempt produced them.
            if (attemptNumber != 3) {
                this.frameCache.onFrameRendered(frameNumber, bitmap, attemptNumber);
            }

            return true;
        }
    }

    public boolean cacheFrame(int frameNumber, @Nullable CloseableReference<Bitmap> bitmap) {
        if (!CloseableReference.isValid(bitmap)) {
            return false;
        } else {
            // The renderer draws frame frameNumber into the bitmap; on failure the reference is
            // closed, and the caller skips drawing.
            boolean framedCache = this.animationState.renderFrame(frameNumber, bitmap.get());
            if (!framedCache) {
                CloseableReference.closeSafely(bitmap);
            }

            return framedCache;
        }
    }

    public void updateDimensions() {
        // A value of -1 from the renderer means it has no intrinsic size, so the width falls back
        // to the bounds, or stays -1 without bounds; for example, bounds of 200x100 give a width
        // of 200.
        this.frameWidth = this.animationState.getIntrinsicWidth();
        if (this.frameWidth == -1) {
            this.frameWidth = this.bounds == null ? -1 : this.bounds.width();
        }

        this.frameHeight = this.animationState.getIntrinsicHeight();
        if (this.frameHeight == -1) {
            this.frameHeight = this.bounds == null ? -1 : this.bounds.height();
        }
    }
}
