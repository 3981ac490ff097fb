/*
 * After 4 seconds, dismisses the activity's progressDialog and starts DocAnimationFinishTimer,
 * which finishes the activity 400 ms later. progressDialog must be set before this timer ends.
 * onTick is empty.
 */
package app.docs.editor;

import android.os.CountDownTimer;

import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;

public final class DocAnimationDismissTimer extends CountDownTimer {
    public final CreateDocAnimationActivity activity;

    @Override
    public void onTick(long millisUntilFinished) {
    }

    public DocAnimationDismissTimer(CreateDocAnimationActivity activity) {
        super(4000L, 4000L);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.progressDialog.dismiss();
        new DocAnimationFinishTimer(this.activity).start();
    }
}
