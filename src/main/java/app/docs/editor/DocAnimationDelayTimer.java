/*
 * One-shot 4-second timer that calls onRefresh on CreateDocAnimationActivity when it ends. onTick
 * is empty, so only the finish has an effect.
 */
package app.docs.editor;

import android.os.CountDownTimer;

import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;

public final class DocAnimationDelayTimer extends CountDownTimer {
    public final CreateDocAnimationActivity activity;

    public DocAnimationDelayTimer(CreateDocAnimationActivity activity) {
        super(4000L, 4000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        this.activity.onRefresh();
    }
}
