/*
 * Posted work that, once run, starts playback through the video activity's videoController.
 */
package app.docs.editor;

import com.zenmeren.wikiquiz.docs.coco.CocoVideoActivity;

public final class VideoReadyRunnable implements Runnable {
    public final CocoVideoActivity activity;

    public VideoReadyRunnable(CocoVideoActivity cocoVideoActivity) {
        this.activity = cocoVideoActivity;
    }

    @Override
    public final void run() {
        this.activity.videoController.start();
    }
}
