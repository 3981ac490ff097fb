/*
 * The superclass must have inflated view before this constructor runs, since the three buttons are
 * found in it. show only forwards to showDialog, so this class adds lookups and no new behaviour.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.iseazy.esgapp.R;

import app.login.callbacks.LoginCallbacks;

/**
 * The GDPR dialog as the menu screen drives it: whether consent is asked (needsAdditionalSetup),
 * its accept and later buttons and its alert icon, and show.
 */
public class BaseDialogHelper extends GdprLegalDialog {

    public final boolean needsAdditionalSetup;
    public final View acceptButton;
    public final View laterButton;
    public final View alertView;

    public BaseDialogHelper(Context context, boolean needsAdditionalSetup, LoginCallbacks callbacks) {
        super(context, needsAdditionalSetup, callbacks);
        this.needsAdditionalSetup = needsAdditionalSetup;
        this.acceptButton = this.view.findViewById(R.id.btn_dialog_legal_accept);
        // The "later" button is the layout's deny button.
        this.laterButton = this.view.findViewById(R.id.btn_dialog_legal_deny);
        this.alertView = this.view.findViewById(R.id.img_dialog_gdpr);
    }

    public void show() {
        showDialog();
    }
}
