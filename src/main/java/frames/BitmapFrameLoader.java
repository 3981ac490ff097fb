/*
 * Prepares animation frames ahead of drawing for Fresco: prepareFrame queues a FrameLoadTask on
 * the executor, and the task renders the frame into a bitmap and hands it to the frame cache. The
 * pendingTasks map keeps one queued task per backend and frame and is cleared when the task ends.
 * Rendering first tries a bitmap the cache offers for reuse, then falls back to a fresh bitmap
 * from the factory.
 */
package frames;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.facebook.common.logging.FLog;
import com.facebook.common.references.CloseableReference;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.bitmap.BitmapFrameCache;
import com.facebook.fresco.animation.bitmap.BitmapFrameRenderer;
import com.facebook.fresco.animation.bitmap.preparation.BitmapFramePreparer;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;

import java.util.concurrent.ExecutorService;

/**
 * Bitmap frame loader
 */
public final class BitmapFrameLoader implements BitmapFramePreparer {
    public final PlatformBitmapFactory source;
    public final BitmapFrameRenderer bitmapFilter;
    public final ExecutorService executor;
    /**
     * Keyed by backend hash and frame number; it is also the lock for queueing, removing and
     * handing frames to the cache.
     */
    public final SparseArray<Runnable> pendingTasks;
    public final Bitmap.Config bitmapConfig;

    public BitmapFrameLoader(PlatformBitmapFactory bitmapSource, BitmapFrameRenderer filter, Bitmap.Config config, ExecutorService executorService) {
        this.source = bitmapSource;
        this.bitmapFilter = filter;
        this.bitmapConfig = config;
        this.executor = executorService;
        this.pendingTasks = new SparseArray<>();
    }

    /**
     * Queues the frame for rendering unless it is queued already or cached; keyed by backend and
     * frame, as AnimatedDrawableBackend's prefetch does.
     */
    @Override
    public final boolean prepareFrame(BitmapFrameCache frameCache, AnimationBackend backend, int frameNumber) {
        // For a backend hash of 2 and frame 5, the key is 2 * 31 + 5 = 67.
        int taskKey = (backend.hashCode() * 31) + frameNumber;
        synchronized (this.pendingTasks) {
            // The check and the insert run under one lock, so two calls for the same frame queue
            // only one task.
            if (this.pendingTasks.get(taskKey) == null && !frameCache.contains(frameNumber)) {
                FrameLoadTask task = new FrameLoadTask(backend, frameCache, frameNumber, taskKey);
                this.pendingTasks.put(taskKey, task);
                this.executor.execute(task);
            }
        }
        // Returns true even when nothing was queued, so a caller looping over frames keeps going.
        return true;
    }

    public final class FrameLoadTask implements Runnable {
        public final AnimationBackend frameRequest;
        public final BitmapFrameCache frameInfo;
        public final int frameIndex;
        public final int taskKey;

        public FrameLoadTask(AnimationBackend frameRequest, BitmapFrameCache frameInfo, int frameIndex, int taskKey) {
            this.frameRequest = frameRequest;
            this.frameInfo = frameInfo;
            this.frameIndex = frameIndex;
            this.taskKey = taskKey;
        }

        // Frame type 1 takes the bitmap from the frame info, type 2 creates a new one;
        // if rendering fails, the next type is tried.
        public final boolean renderFrame(int frameNumber, int frameType) {
            // Stays 2 after a failed reuse attempt, so the method retries with a new bitmap; it is
            // set to -1 once a new bitmap is made, which ends the retries.
            int nextFrameType = 2;
            CloseableReference<Bitmap> bitmapReference = null;
            boolean rendered;
            try {
                if (frameType == 1) {
                    bitmapReference = this.frameInfo.getBitmapToReuseForFrame(frameNumber, this.frameRequest.getIntrinsicWidth(), this.frameRequest.getIntrinsicHeight());
                } else if (frameType == 2) {
                    try {
                        bitmapReference = BitmapFrameLoader.this.source.createBitmap(this.frameRequest.getIntrinsicWidth(), this.frameRequest.getIntrinsicHeight(), BitmapFrameLoader.this.bitmapConfig);
                        nextFrameType = -1;
                    } catch (RuntimeException e) {
                        FLog.e(BitmapFrameLoader.class, "Failed to create frame bitmap", e);
                        return false;
                    }
                } else {
                    return false;
                }
                // The finally block closes this attempt's reference whether storing worked, failed
                // or threw.
                rendered = this.storeFrame(frameNumber, bitmapReference, frameType);
            } finally {
                CloseableReference.closeSafely(bitmapReference);
            }

            // For example, if type 1 fails to store, renderFrame(n, 2) runs; if that also fails,
            // false is returned.
            if (!rendered && nextFrameType != -1) {
                return this.renderFrame(frameNumber, nextFrameType);
            }
            return rendered;
        }

        /**
         * Fails on an invalid reference or a failed render, so only a rendered bitmap reaches the
         * cache.
         */
        public final boolean storeFrame(int frameNumber, CloseableReference<Bitmap> bitmapReference, int frameType) {
            if (!CloseableReference.isValid(bitmapReference)) {
                return false;
            } else {
                BitmapFrameRenderer filter = BitmapFrameLoader.this.bitmapFilter;
                Bitmap bitmap = bitmapReference.get();
                if (!filter.renderFrame(frameNumber, bitmap)) {
                    return false;
                } else {
                    // Handed over under the pendingTasks lock, so prepareFrame's cache check
                    // cannot interleave with it.
                    synchronized (BitmapFrameLoader.this.pendingTasks) {
                        this.frameInfo.onFramePrepared(this.frameIndex, bitmapReference, frameType);
                        return true;
                    }
                }
            }
        }

        @Override
        public final void run() {
            try {
                // A frame that was cached after it was queued is not rendered again.
                boolean alreadyPresent = this.frameInfo.contains(this.frameIndex);
                int logLevel;
                if (alreadyPresent) {
                    logLevel = FLog.VERBOSE;
                } else if (this.renderFrame(this.frameIndex, 1)) {
                    logLevel = FLog.VERBOSE;
                } else {
                    FLog.e(BitmapFrameLoader.class, "Could not prepare frame %d.", this.frameIndex);
                }
            } finally {
                // Removed in finally, so the frame can be queued again after success, failure or
                // an exception.
                synchronized (BitmapFrameLoader.this.pendingTasks) {
                    BitmapFrameLoader.this.pendingTasks.remove(this.taskKey);
                }
            }
        }
    }
}
