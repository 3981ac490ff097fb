/*
 * Subclasses supply consent sending and the two policy displays. The checkbox, body and title
 * fields are public and unset here, to be filled in from outside.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.model.UserProfile2;

/**
 * A legal dialog that asks for GDPR consent, as the result runnables see it: the policy views and
 * the calls that show the policies and send the consent. GdprLegalDialog is the one there is.
 */
public abstract class LegalDialogGdpr extends LegalDialog {

    public AppCompatCheckBox gdprCheckBox;
    public View bodyContainer;
    public TextView privacyPolicyTitle;

    public LegalDialogGdpr(Context ctx) {
        super(ctx);
    }

    public abstract void sendConsent(int mode);

    public abstract void showPrivacyPolicy(UserProfile2 privacyPolicies);

    public abstract void showUserDataPolicy(UserProfile2 userDataPolicies);
}
