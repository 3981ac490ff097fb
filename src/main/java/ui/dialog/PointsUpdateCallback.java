/*
 * Image-load listener for the default points animation. On success it fills in the points value
 * and label, and for a frame animation it schedules dismissal once every frame's delay has passed.
 * On error it refreshes the presenter and closes the dialog at once.
 */
package ui.dialog;

import android.os.Handler;
import android.widget.TextView;

import app.animation.FrameAnimationDrawable;
import app.decoder.FrameDecoder;
import app.drawables.ControllableDrawable;
import app.util.PointsFormatter;
import app.json.Refreshable;
import app.listener.ImageRequestListener;
import app.ui.AppFonts;
import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;

public final class PointsUpdateCallback implements ImageRequestListener<Integer, ControllableDrawable> {
    public final PublishProgressDialog dialog;
    public final long startTime;

    public PointsUpdateCallback(PublishProgressDialog dialog, long startTime) {
        this.dialog = dialog;
        this.startTime = startTime;
    }

    @Override
    public final void onSuccess(Object resource, Object result) {
        ControllableDrawable drawable = (ControllableDrawable) resource;
        TextView pointsView = (TextView) dialog.contentView.findViewById(R.id.tv_points);
        TextView pointsLabelView = (TextView) dialog.contentView.findViewById(R.id.tv_text_points);
        pointsView.setTypeface(AppFonts.getInstance().lightTypeface);
        pointsView.setText(PointsFormatter.format(dialog.getContext(), startTime));
        pointsLabelView.setText(TranslationUtils.getTranslation(R.string.TR_PUNTOS));
        pointsLabelView.setTypeface(AppFonts.getInstance().mediumTypeface);
        // The no-argument Handler binds to the current thread's Looper, so this callback must run
        // on a looper thread.
        Handler handler = new Handler();
        // Any other drawable type schedules no dismissal here.
        if (drawable instanceof FrameAnimationDrawable) {
            FrameAnimationDrawable animation = (FrameAnimationDrawable) drawable;
            FrameDecoder decoder = animation.frameDecoder;
            // The sum of the frame delays. For example, three frames of 40 ms give 120, so
            // dismissal runs 220 ms after loading.
            int totalDelay = 0;
            for (int frame = 0; frame < animation.getFrameCount(); frame++) {
                totalDelay += decoder.getFrameDelay(frame);
            }
            // dismiss once the whole animation has played
            handler.postDelayed(new IntegerPointsDismissTask(this), 100 + totalDelay);
        }
    }

    @Override
    public final void onError(Object result) {
        Refreshable presenter = dialog.presenter;
        if (presenter != null) {
            presenter.onRefresh();
        }
        dialog.dismiss();
    }
}
