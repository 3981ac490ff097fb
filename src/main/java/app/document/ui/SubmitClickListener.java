/*
 * Submits the share link form: it hides the keyboard and checks the owner's availability. On
 * success it shows the creating layout and sends the create-link request after a one second delay;
 * otherwise it shows a translated message.
 */
package app.document.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.View;

import app.base.BaseActivity;
import app.links.CreateLinkRequest;
import app.links.ResponseParser;
import app.ui.DialogUtils;
import app.ui.TranslationUtils;

import com.iseazy.esgapp.R;


import app.util.KeyboardUtils;

public final class SubmitClickListener implements View.OnClickListener {
    public final ShareLinkController owner;

    public SubmitClickListener(ShareLinkController owner) {
        this.owner = owner;
    }

    @Override public final void onClick(View view) {
        KeyboardUtils.hideKeyboard((Activity) owner.context);
        if(owner.isAvailable()) {
            owner.creatingLinkLayout.setVisibility(View.VISIBLE);
            // A Handler made without a looper binds to the calling thread's looper, so the delayed
            // task runs on the UI thread that delivered the click.
            new Handler().postDelayed(new Runnable() {
                @Override public final void run() {
                    java.util.Objects.requireNonNull(owner.context);
                    ((BaseActivity) owner.context).executeRequest(new CreateLinkRequest(owner.document.getId(), owner.linkNameInput.getText().toString(), owner.selectedTimeOptionId, owner.linkId), new ResponseParser(0), (BaseActivity) owner.context);
                    owner.updateLinkButton.performHapticFeedback(HapticFeedbackConstants.CONFIRM, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                    owner.shareLinkView.setVisibility(View.GONE);
                }
            }, 1000);
        } else {
            DialogUtils.showMessage(owner.context, TranslationUtils.getTranslation(R.string.TR_COMPLETA_LOS_DATOS));
        }
    }
}
