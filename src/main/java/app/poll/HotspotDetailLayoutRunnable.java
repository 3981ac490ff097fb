/*
 * Sizes the hotspot detail overlay to the loaded image's aspect ratio inside the detail image
 * view. The overlay is centered and aligned to the view's edges along the matched axis. It reads
 * the view's measured size, so it must run after layout, and the params it builds are left in
 * layoutParams[0].
 */
package app.poll;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import android.support.percent.PercentRelativeLayout;

import com.iseazy.esgapp.R;

public final class HotspotDetailLayoutRunnable implements Runnable {
    public final QuestionScreen.QuizFragmentHolder holder;
    public final Bitmap image;
    /**
     * One-element array used as an out-slot shared with whoever created the runnable; run
     * overwrites slot 0.
     */
    public final PercentRelativeLayout.LayoutParams[] layoutParams;

    public HotspotDetailLayoutRunnable(QuestionScreen.QuizFragmentHolder holder, Bitmap image, PercentRelativeLayout.LayoutParams[] layoutParams) {
        this.holder = holder;
        this.image = image;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void run() {
        // Float division; an image height of zero would give an infinite or NaN ratio.
        float aspectRatio = (float) image.getWidth() / image.getHeight();
        // Wide or square images match the width, e.g. an 800x400 image (ratio 2) in a
        // 1000-pixel-wide view gets height 500.
        if (image.getWidth() >= image.getHeight()) {
            int size = (int) (holder.questionScreen.screen.getHotspotDetailImage().getWidth() / aspectRatio);
            layoutParams[0] = new PercentRelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, size);
            layoutParams[0].addRule(RelativeLayout.ALIGN_LEFT, R.id.img_play_hotspot_detail);
            layoutParams[0].addRule(RelativeLayout.ALIGN_RIGHT, R.id.img_play_hotspot_detail);
        } else {
            // Tall images match the height, e.g. a 400x800 image (ratio 0.5) in a 1200-pixel-tall
            // view gets width 600.
            int size = (int) ((float) holder.questionScreen.screen.getHotspotDetailImage().getHeight() * aspectRatio);
            layoutParams[0] = new PercentRelativeLayout.LayoutParams(size,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams[0].addRule(RelativeLayout.ALIGN_TOP, R.id.img_play_hotspot_detail);
            layoutParams[0].addRule(RelativeLayout.ALIGN_BOTTOM, R.id.img_play_hotspot_detail);
        }
        layoutParams[0].addRule(RelativeLayout.CENTER_IN_PARENT);
        // When the detail layout is absent, the params are still built and stored but not applied.
        if (holder.questionScreen.screen.getHotspotDetailPercentLayout() != null) {
            holder.questionScreen.screen.getHotspotDetailPercentLayout().setLayoutParams(layoutParams[0]);
            holder.questionScreen.screen.getHotspotDetailPercentLayout().requestLayout();
        }
    }
}
