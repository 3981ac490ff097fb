/*
 * Plays the completion sequence on DocumentDetailActivity. It marks the document unlocked, reveals
 * the completion path view, then posts five steps on activity.handler10 at 1300, 2000, 2500, 3250
 * and 3750 ms. All five are posted at once, so each delay counts from this run and not from the
 * previous step. The sequence removes the bottom sheet's touch listener and later installs a new
 * one. It ends by clearing activity.isLoading, which TouchRevealListener reads before it hides
 * viewKtl again.
 */
package app.detail;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.esgapp.R;

import app.ui.TranslationUtils;

import com.bumptech.glide.Glide;

public final class CompletionAnimationRunnable implements Runnable {
    public final DocumentDetailActivity activity;
    public final long points;

    public CompletionAnimationRunnable(DocumentDetailActivity activity, long points) {
        this.activity = activity;
        this.points = points;
    }

    @Override
    public final void run() {
        // A finishing activity gets no animation. This is the only full finishing check, so the
        // posted steps still run if the activity finishes later.
        if (activity.isFinishing()) {
            return;
        }
        // The catch covers only this synchronous setup; exceptions thrown in the posted runnables
        // happen later on the handler and are not caught here.
        try {
            // Touches on the bottom sheet are ignored until the 2500 ms step installs a
            // TouchRevealListener.
            activity.getBottomSheetView().setOnTouchListener(null);
            // The document becomes premium, commentable and position 0 before any view work, so
            // these flags stay set even if a view lookup below throws.
            activity.document.setPremium(true);
            activity.document.setCommentable(true);
            activity.document.setPosition(0);
            // Both views are looked up only when the activity field is still null, and the result
            // is cached on the activity.
            if (activity.viewAnimPathComplete == null) {
                activity.viewAnimPathComplete = activity.findViewById(R.id.view_anim_path_item_complete);
            }
            if (activity.ivCompleteness == null) {
                activity.ivCompleteness = (ImageView) activity.findViewById(R.id.iv_indicator_completeness);
            }
            final TextView titleAnim = (TextView) activity.findViewById(R.id.tv_title_anim);
            titleAnim.setText(TranslationUtils.getTranslation(R.string.TR_COMPLETADO));
            final ImageView blink = (ImageView) activity.findViewById(R.id.iv_blink);
            final ImageView iconComplete = (ImageView) activity.findViewById(R.id.iv_icon_complete);
            activity.viewAnimPathComplete.setVisibility(View.VISIBLE);
            titleAnim.setVisibility(View.VISIBLE);
            activity.ivCompleteness.setVisibility(View.VISIBLE);
            activity.viewAnimPathComplete.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_top));
            // At 1300 ms the blink image fades in while the title is still showing.
            activity.handler10.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    blink.setVisibility(View.VISIBLE);
                    blink.setVisibility(View.VISIBLE);
                    blink.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_250));
                }
            }, 1300);
            activity.handler10.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    blink.setVisibility(View.GONE);
                    // A zero score keeps the translated completed title; for points 50 the title
                    // becomes "+50".
                    if (points != 0L) {
                        titleAnim.setText(String.format("+%s", points));
                    }
                }
            }, 2000);
            // At 2500 ms touch handling returns, the title is hidden, and the complete icon
            // becomes a white-tinted arrow while the path view slides right.
            activity.handler10.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    final TouchRevealListener listener = new TouchRevealListener(activity);
                    activity.getBottomSheetView().setOnTouchListener(listener);
                    // The activity's dispatchTouchEvent is called with the sheet view only when
                    // viewKtl is not already visible.
                    if (activity.viewKtl.getVisibility() != View.VISIBLE) {
                        activity.dispatchTouchEvent(activity.getBottomSheetView());
                    }
                    titleAnim.setVisibility(View.GONE);
                    // Glide is skipped for a finishing activity, but the tint and slide below
                    // still run.
                    if (!activity.isFinishing()) {
                        Glide.with(activity).load(R.drawable.ic_arrow_right2).centerCrop().into(iconComplete);
                    }
                    iconComplete.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
                    activity.viewAnimPathComplete.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_right));
                }
            }, 2500);
            activity.handler10.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    iconComplete.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_out_250));
                    activity.viewAnimPathComplete.setVisibility(View.GONE);
                }
            }, 3250);
            // isLoading turns false only here, 3750 ms in; until then TouchRevealListener leaves
            // viewKtl on screen.
            activity.handler10.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    activity.isLoading = false;
                }
            }, 3750);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
