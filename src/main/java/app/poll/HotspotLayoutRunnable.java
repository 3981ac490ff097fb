/*
 * Fits the main hotspot layout over img_play_hotspot using the image's aspect ratio. Wide or
 * square images match the width and derive the height; tall ones match the height and derive the
 * width. The result is centered and left in layoutParams[0], and it needs the hotspot view to be
 * measured first.
 */
package app.poll;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import android.support.percent.PercentRelativeLayout;

import com.iseazy.esgapp.R;

public final class HotspotLayoutRunnable implements Runnable {
    public final QuestionScreen.QuizFragmentHolder holder;
    public final Bitmap image;
    public final PercentRelativeLayout.LayoutParams[] layoutParams;

    public HotspotLayoutRunnable(QuestionScreen.QuizFragmentHolder holder, Bitmap image, PercentRelativeLayout.LayoutParams[] layoutParams) {
        this.holder = holder;
        this.image = image;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void run() {
        float aspectRatio = (float) image.getWidth() / image.getHeight();
        if (image.getWidth() >= image.getHeight()) {
            // e.g. a 1200x900 image (ratio about 1.33) in a 1080-pixel-wide view gives height 810.
            int size = (int) ((float) holder.questionScreen.screen.getHotspotImage().getWidth() / aspectRatio);
            layoutParams[0] = new PercentRelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, size);
            layoutParams[0].addRule(RelativeLayout.ALIGN_LEFT, R.id.img_play_hotspot);
            layoutParams[0].addRule(RelativeLayout.ALIGN_RIGHT, R.id.img_play_hotspot);
        } else {
            // e.g. a 600x900 image (ratio about 0.67) in a 1500-pixel-tall view gives width 1000.
            int size = (int) ((float) holder.questionScreen.screen.getHotspotImage().getHeight() * aspectRatio);
            layoutParams[0] = new PercentRelativeLayout.LayoutParams(size,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams[0].addRule(RelativeLayout.ALIGN_TOP, R.id.img_play_hotspot);
            layoutParams[0].addRule(RelativeLayout.ALIGN_BOTTOM, R.id.img_play_hotspot);
        }
        // Centering applies in both cases, so the derived axis leaves equal margins on each side.
        layoutParams[0].addRule(RelativeLayout.CENTER_IN_PARENT);
        // Applied without a null check, so the hotspot percent layout must exist.
        holder.questionScreen.screen.getHotspotPercentLayout().setLayoutParams(layoutParams[0]);
        holder.questionScreen.screen.getHotspotPercentLayout().requestLayout();
    }
}
