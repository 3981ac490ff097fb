/*
 * A modal dialog that plays a points animation and shows a points value. The constructor makes the
 * dialog window and its container transparent, then loads either the color record's custom
 * animation or the bundled star animation. The matching callback fills in the points text and
 * dismisses the dialog when the animation ends or the load fails.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import app.holder.ApplicationHolder;
import app.dialog.RoundBaseDialog;
import app.model.CurrentColorRecord;
import app.request.ImageLoader;
import app.request.ImageRequestBuilder;
import app.target.ImageTarget;
import app.util2.StringUtils;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.esgapp.R;

import java.io.File;

public final class PublishProgressDialog extends RoundBaseDialog {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public PublishProgressDialog(Context context, long startTime, boolean hasSlots) {
        super(context, null, null, hasSlots);
        Dialog currentDialog = dialog;
        if (currentDialog != null) {
            currentDialog.setCanceledOnTouchOutside(false);
        }
        contentView.findViewById(R.id.container_fragment_challenges_progress_loading).setBackgroundColor(dialogContext.getResources().getColor(R.color.colorTransparent));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        }
        ImageTarget imageTarget = new ImageTarget((ImageView) contentView.findViewById(R.id.gif_complete_document_animation_dialog), 1);
        // A custom animation is used only when a current color record exists and names a non-empty
        // animation.
        if (CurrentColorRecord.findCurrent() != null && !StringUtils.isEmpty(CurrentColorRecord.findCurrent().getDocumentAnimationPoints())) {
            File file = new File(((WikiQuizApplication) ApplicationHolder.application).getResourcesDirectory(), CurrentColorRecord.findCurrent().getDocumentAnimationPoints());
            // A copy in the resources directory is loaded from disk; otherwise the stored name
            // itself is handed to the loader as a string source.
            ImageRequestBuilder request = !file.exists() ? ImageLoader.with(dialogContext).loadString(CurrentColorRecord.findCurrent().getDocumentAnimationPoints()) : ImageLoader.with(dialogContext).loadFile(file);
            // The listener is assigned before into(), so it is in place when the request is
            // attached to the target.
            request.listener = new StringPointsCallback(this, startTime);
            request.into(imageTarget);
        } else {
            ImageRequestBuilder request = ImageLoader.with(dialogContext).loadWithAppVersion(R.drawable.star_animation);
            request.listener = new PointsUpdateCallback(this, startTime);
            request.into(imageTarget);
        }
    }

    /**
     * Builds the dialog with hasSlots set to true.
     */
    public static PublishProgressDialog show(Context context, long startTime) {
        return new PublishProgressDialog(context, startTime, true);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_complete_document_animation;
    }
}
