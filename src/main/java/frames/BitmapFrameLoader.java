package frames;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.concurrent.ExecutorService;

import lb.m_2;

/**
 * Bitmap frame loader
 */
public final class BitmapFrameLoader implements FrameLoader {
    /**
     * Renders animation frames on the executor; pendingTasks holds tasks by key and is the lock
     * for frame storage.
     */
    public final kb.b_2 source;
    public final ya.c_2 bitmapFilter;
    public final ExecutorService executor;
    public final SparseArray<Runnable> pendingTasks;
    public final Bitmap.Config bitmapConfig;

    public BitmapFrameLoader(kb.b_2 bitmapSource, ya.c_2 filter, Bitmap.Config config, ExecutorService executorService) {
        this.source = bitmapSource;
        this.bitmapFilter = filter;
        this.bitmapConfig = config;
        this.executor = executorService;
        this.pendingTasks = new SparseArray<>();
    }

    public final class FrameLoadTask implements Runnable {
        public final xa.a_2 frameRequest;
        public final ya.b_2 frameInfo;
        public final int frameIndex;
        public final int taskKey;

        public FrameLoadTask(xa.a_2 frameRequest, ya.b_2 frameInfo, int frameIndex, int taskKey) {
            this.frameRequest = frameRequest;
            this.frameInfo = frameInfo;
            this.frameIndex = frameIndex;
            this.taskKey = taskKey;
        }

        // Frame type 1 takes the bitmap from the frame info, type 2 creates a new one;
        // if rendering fails, the next type is tried.
        public final boolean renderFrame(int frameNumber, int frameType) {
            int nextFrameType = 2;
            da.a_2 bitmapReference = null;
            boolean rendered;
            try {
                if (frameType == 1) {
                    this.frameRequest.i();
                    this.frameRequest.d();
                    bitmapReference = this.frameInfo.b();
                } else if (frameType == 2) {
                    try {
                        // Type 2 is the last attempt, so nextFrameType -1 stops any further retry.
                        bitmapReference = BitmapFrameLoader.this.source.a(this.frameRequest.i(), this.frameRequest.d(), BitmapFrameLoader.this.bitmapConfig);
                        nextFrameType = -1;
                    } catch (RuntimeException e) {
                        m_2.s(BitmapFrameLoader.class, "Failed to create frame bitmap", e);
                        return false;
                    }
                } else {
                    return false;
                }
                rendered = this.storeFrame(frameNumber, bitmapReference, frameType);
            } finally {
                // The reference is released even on failure. A stored frame must therefore have
                // been retained by f.
                da.a_2.N(bitmapReference);
            }

            // A failed type 1 retries as type 2 with a freshly created bitmap.
            if (!rendered && nextFrameType != -1) {
                return this.renderFrame(frameNumber, nextFrameType);
            }
            return rendered;
        }

        public final boolean storeFrame(int frameNumber, da.a_2<Bitmap> bitmapReference, int frameType) {
            // An invalid reference or a frame the filter rejects counts as not rendered.
            if (!da.a_2.e0(bitmapReference)) {
                return false;
            } else {
                ya.c_2 filter = BitmapFrameLoader.this.bitmapFilter;
                Bitmap bitmap = bitmapReference.b0();
                if (!((bb.a_2) filter).a(frameNumber, bitmap)) {
                    return false;
                } else {
                    // Stores under the pendingTasks lock so it does not race with task removal.
                    synchronized (BitmapFrameLoader.this.pendingTasks) {
                        this.frameInfo.f(this.frameIndex, bitmapReference);
                        return true;
                    }
                }
            }
        }

        @Override
        public final void run() {
            try {
                // A frame already present is not rendered again.
                boolean alreadyPresent = this.frameInfo.e(this.frameIndex);
                int logLevel;
                if (alreadyPresent) {
                    logLevel = m_2.o;
                } else if (this.renderFrame(this.frameIndex, 1)) {
                    logLevel = m_2.o;
                } else {
                    m_2.e(BitmapFrameLoader.class, "Could not prepare frame %d.", this.frameIndex);
                }
            } finally {
                // The task is always removed, even on failure, so the frame can be queued again.
                synchronized (BitmapFrameLoader.this.pendingTasks) {
                    BitmapFrameLoader.this.pendingTasks.remove(this.taskKey);
                }
            }
        }
    }
}
