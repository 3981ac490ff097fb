/*
 * Receives the question's image bitmap and starts the image-viewing phase. The bitmap goes into
 * both the inline view and the full-screen detail view, and the header is sized to the image and
 * collapsed. A ProgressCountDownTimer then runs for questionDurationMs, with both progress bars
 * tinted in color. The timer is kept in questionTimer so ScrollListener can cut it short;
 * otherwise ProgressCountDownTimer hands over to the answers when it ends.
 */
package app.poll;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.ui.DrawableUtils;
import app.util.AppLogger;

import imageloader.BitmapCallback;

public final class ImageLoadCallback implements BitmapCallback {
    public final QuestionScreen fragment;
    /**
     * Tint applied to both image progress bars.
     */
    public final int color;

    public ImageLoadCallback(QuestionScreen fragment, int color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        // A null bitmap does nothing; only onError skips the question.
        if (bitmap != null) {
            QuestionScreen.hideMultimedia(fragment);
            fragment.screen.getMultimediaImage().setImageBitmap(bitmap);
            // Read before the header is hidden, because the tall-image case sizes from the
            // header's current height.
            int headerHeight = fragment.screen.getHeaderLayout().getHeight();
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            float ratio = (float) width / height;
            if (width < height) {
                boolean isLandscape = height <= width;
                if (!isLandscape) {
                    // Tall images are cropped to fill the frame.
                    fragment.screen.getMultimediaImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Header height is 80% of screen height minus current header height, e.g. (1920
                    // − 200) × 0.8 = 1376.
                    fragment.headerHeight = (int) ((fragment.screenHeight - headerHeight) * 0.8);
                    fragment.setHeaderVisible(false, null);
                } else {
                    fragment.screen.getMultimediaImage().setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Screen width over ratio, e.g. 1080 / 1.5 = 720 for a 3:2 image.
                    fragment.headerHeight = (int) (fragment.screenWidth / ratio);
                }
            } else {
                // Wide or square images fit without cropping and the header follows the image,
                // e.g. a 1600x900 image (ratio about 1.78) on a 1080-pixel-wide screen gives 607.
                fragment.screen.getMultimediaImage().setScaleType(ImageView.ScaleType.FIT_CENTER);
                fragment.headerHeight = (int) (fragment.screenWidth / ratio);
            }
            fragment.setHeaderVisible(false, null);
            fragment.screen.getMultimediaImageDetail().setImageBitmap(bitmap);
            fragment.collapseHeader(1000);
            // isPrepared is set only after the header is collapsed; it enables the scroll
            // listeners' scroll-up handling.
            fragment.isPrepared = true;
            DrawableUtils.setProgressColor(fragment.screen.getMultimediaImageProgress(), this.color);
            DrawableUtils.setProgressColor(fragment.screen.getMultimediaImageDetailProgress(), this.color);
            ProgressCountDownTimer timer = new ProgressCountDownTimer(this, fragment.questionDurationMs);
            timer.start();
            // Storing the timer lets ScrollListener cancel it on scroll-up.
            fragment.questionTimer = timer;
        }
    }

    @Override
    public final void onError() {
        AppLogger.error("Error while load a image with Picasso.");
        // Skipping instead of retrying keeps the quiz moving when no image is available.
        fragment.nextQuestion();
    }

    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onCleared() {
    }
}
