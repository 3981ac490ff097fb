/*
 * Touch handler that CompletionAnimationRunnable puts on the bottom sheet. Any touch disables the
 * sheet view and slides viewKtl in. 2000 ms later it hides viewKtl and re-enables the sheet,
 * unless activity.isLoading is still true.
 */
package app.detail;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.iseazy.esgapp.R;

public final class TouchRevealListener implements View.OnTouchListener {
    public final DocumentDetailActivity activity;

    public TouchRevealListener(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.getBottomSheetView().setEnabled(false);
        activity.viewKtl.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_top));
        activity.viewKtl.setVisibility(View.VISIBLE);
        // Every touch event posts its own delayed check. If isLoading is still set when a check
        // runs, viewKtl stays visible and the sheet stays disabled, because nothing here retries.
        activity.viewKtl.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (!activity.isLoading) {
                    activity.viewKtl.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_out_top));
                    activity.viewKtl.setVisibility(View.GONE);
                    activity.getBottomSheetView().setEnabled(true);
                }
            }
        }, 2000);
        // Returning true consumes every touch event.
        return true;
    }
}
