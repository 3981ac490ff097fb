/*
 * Checks the legal dialog's consent checkboxes when accept is pressed. Each checkbox that is
 * visible and unchecked adds a translated line to a message; a non-empty message is shown and the
 * dialog stays open. Otherwise the listener is refreshed, the dialog is dismissed, and
 * MenuActivity is asked to update data with the visible policies flagged.
 */
package app.dialog;

import android.view.View;

import app.login.callbacks.LoginCallbacks;
import app.ui.DialogUtils;
import app.ui.TranslationUtils;

import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.iseazy.esgapp.R;

public final class GdprAcceptListener implements View.OnClickListener {

    public final GdprLegalDialog dialog;
    public final LoginCallbacks loginCallbacks;

    public GdprAcceptListener(GdprLegalDialog dialog, LoginCallbacks loginCallbacks) {
        this.dialog = dialog;
        this.loginCallbacks = loginCallbacks;
    }

    @Override
    public final void onClick(View view) {
        GdprLegalDialog dialog = this.dialog;
        LoginCallbacks loginCallbacks = this.loginCallbacks;

        StringBuilder message = new StringBuilder();
        // Hidden checkboxes are skipped; for example, a visible unchecked policy box with a hidden
        // user-data box gives a message with a single "- " entry.
        if (!dialog.gdprCheckBox.isChecked() && dialog.gdprCheckBox.getVisibility() == View.VISIBLE) {
            message.append("\n\n- ").append(TranslationUtils.getTranslation(R.string.TR_ACEPTAR_POLITICA));
        }

        if (!dialog.gdprUserDataCheckBox.isChecked() && dialog.gdprUserDataCheckBox.getVisibility() == View.VISIBLE) {
            message.append("\n\n- ").append(TranslationUtils.getTranslation(R.string.TR_ACEPTAR_POLITICA_DE_USO));
        }

        if (message.length() > 0) {
            DialogUtils.showMessage(dialog.context, message.toString());
        } else {
            if (dialog.listener != null) {
                dialog.listener.onRefresh();
            }
            dialog.dismissDialog();
            // Reached only when no visible box is unchecked, so each flag is true exactly when its
            // box was shown, and therefore ticked.
            boolean policyAccepted = dialog.gdprCheckBox.getVisibility() == View.VISIBLE;
            boolean userDataPolicyAccepted = dialog.gdprUserDataCheckBox.getVisibility() == View.VISIBLE;
            // loginCallbacks must be a MenuActivity, or this cast throws.
            MenuActivity activity = (MenuActivity) loginCallbacks;
            activity.requestDataUpdate(true, policyAccepted, userDataPolicyAccepted);
        }
    }
}
