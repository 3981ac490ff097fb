/*
 * onClick first closes the dialog, then asks the menu screen to request a data update with all
 * three flags false. The callbacks object passed in must really be a MenuActivity, because onClick
 * casts it. If it is not, clicking throws ClassCastException.
 */
package app.actions;

import android.view.View;

import app.dialog.GdprLegalDialog;
import app.login.callbacks.LoginCallbacks;

import com.zenmeren.wikiquiz.menu.MenuActivity;

/**
 * Deny handler for GdprLegalDialog: closes the dialog and has the menu screen send the GDPR
 * rejection (legal request mode 0), whose success logs the user out.
 */
public final class DenyClickListener implements View.OnClickListener {

    public final GdprLegalDialog dialog;
    public final LoginCallbacks loginCallbacks;
    /** The kind of refusal, as the dialog names it (1 for the GDPR policies). */
    public final int type;

    public DenyClickListener(GdprLegalDialog dialog, LoginCallbacks loginCallbacks, int type) {
        this.dialog = dialog;
        this.loginCallbacks = loginCallbacks;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed first, so it is already gone when the menu screen starts its
        // request.
        dialog.dismissDialog();
        // As GdprAcceptListener, the callbacks object is the MenuActivity.
        ((MenuActivity) loginCallbacks).requestDataUpdate(false, false, false);
    }
}
