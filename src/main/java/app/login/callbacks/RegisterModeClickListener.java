package app.login.callbacks;

import android.view.View;

import com.zenmeren.wikiquiz.login.AutoRegistryDialog;
import com.zenmeren.wikiquiz.login.RegistryActivity;

/**
 * Click listener that creates the auto-registry dialog and
 * continues with the pending request.
 */
public final class RegisterModeClickListener implements View.OnClickListener {

    public final RegistryActivity activity;

    public RegisterModeClickListener(RegistryActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // The pending action and the dialog must both be set before the resubmit, since the
        // request flow reads them.
        activity.pendingAction = 1;
        activity.loadingDialog = new AutoRegistryDialog(activity, 1);
        activity.submitPendingRequest();
    }
}
