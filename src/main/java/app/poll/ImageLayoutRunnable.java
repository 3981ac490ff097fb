/*
 * Sizes the hotspot detail layout from the image's aspect ratio, whatever the image's shape. It
 * always matches the detail image view's height and derives the width. It runs after layout so
 * that height is measured, and the params stay in layoutParams[0] for the caller.
 */
package app.poll;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import android.support.percent.PercentRelativeLayout;

public final class ImageLayoutRunnable implements Runnable {
    public final QuestionScreen.QuizFragmentHolder holder;
    public final Bitmap image;
    public final PercentRelativeLayout.LayoutParams[] layoutParams;

    public ImageLayoutRunnable(QuestionScreen.QuizFragmentHolder holder, Bitmap image, PercentRelativeLayout.LayoutParams[] layoutParams) {
        this.holder = holder;
        this.image = image;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void run() {
        float aspectRatio = (float) image.getWidth() / image.getHeight();
        // Width is view height times ratio, e.g. a 1600x900 image (ratio about 1.78) in a
        // 900-pixel-tall view gives width 1600.
        int size = (int) (holder.questionScreen.screen.getHotspotDetailImage().getHeight() * aspectRatio);
        layoutParams[0] = new PercentRelativeLayout.LayoutParams(size, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams[0].addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.questionScreen.screen.getHotspotDetailPercentLayout().setLayoutParams(layoutParams[0]);
        holder.questionScreen.screen.getHotspotDetailPercentLayout().requestLayout();
        holder.questionScreen.screen.getHotspotDetailPercentLayout().setLayoutParams(layoutParams[0]);
        holder.questionScreen.screen.getHotspotDetailPercentLayout().requestLayout();
    }
}
