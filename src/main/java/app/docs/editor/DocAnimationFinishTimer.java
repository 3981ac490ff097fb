/*
 * Finishes CreateDocAnimationActivity 400 ms after it starts. DocAnimationDismissTimer starts it
 * once the progress dialog is dismissed, and onTick is empty.
 */
package app.docs.editor;

import android.os.CountDownTimer;

import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;

public final class DocAnimationFinishTimer extends CountDownTimer {
    public final CreateDocAnimationActivity activity;

    public DocAnimationFinishTimer(CreateDocAnimationActivity activity) {
        super(400L, 400L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        this.activity.finish();
    }
}
