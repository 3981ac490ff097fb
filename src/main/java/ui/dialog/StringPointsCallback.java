/*
 * Image-load listener for a custom points animation given by a file or a string. On success it
 * fills in the points text and schedules dismissal after the frames play. On error it refreshes
 * the presenter and closes the dialog at once.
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

public final class StringPointsCallback implements ImageRequestListener<String, ControllableDrawable> {
    public final PublishProgressDialog dialog;
    public final long startTime;

    public StringPointsCallback(PublishProgressDialog dialog, long startTime) {
        this.dialog = dialog;
        this.startTime = startTime;
    }

    @Override
    public final void onSuccess(Object resource, Object result) {
        // The points text is set whatever drawable type arrives; only frame animations get an
        // automatic dismissal.
        ControllableDrawable drawable = (ControllableDrawable) resource;
        TextView pointsView = (TextView) dialog.contentView.findViewById(R.id.tv_points);
        TextView pointsLabelView = (TextView) dialog.contentView.findViewById(R.id.tv_text_points);
        pointsView.setTypeface(AppFonts.getInstance().lightTypeface);
        pointsView.setText(PointsFormatter.format(dialog.getContext(), startTime));
        pointsLabelView.setText(TranslationUtils.getTranslation(R.string.TR_PUNTOS));
        pointsLabelView.setTypeface(AppFonts.getInstance().mediumTypeface);
        // Bound to the calling thread's Looper, which must exist.
        Handler handler = new Handler();
        if (drawable instanceof FrameAnimationDrawable) {
            FrameAnimationDrawable animation = (FrameAnimationDrawable) drawable;
            FrameDecoder decoder = animation.frameDecoder;
            // Total playback time. For example, frames of 50, 50 and 100 ms give 200, and
            // dismissal runs 100 ms later, at 300 ms.
            int totalDelay = 0;
            for (int frame = 0; frame < animation.getFrameCount(); frame++) {
                totalDelay += decoder.getFrameDelay(frame);
            }
            // dismiss once the whole animation has played
            handler.postDelayed(new StringPointsDismissTask(this), 100 + totalDelay);
        }
    }

    @Override
    public final void onError(Object result) {
        // The refresh happens before dismissal, as in the delayed dismissal path.
        Refreshable presenter = dialog.presenter;
        if (presenter != null) {
            presenter.onRefresh();
        }
        dialog.dismiss();
    }
}
