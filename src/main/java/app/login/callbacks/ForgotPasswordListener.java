package app.login.callbacks;

import android.view.View;

import com.zenmeren.wikiquiz.login.RegistryActivity;

import app.ui.Navigator;
import storage.SettingsStore;

/**
 * Click listener for the "forgot password" text link.
 * Opens the password retrieval URL.
 */
public final class ForgotPasswordListener implements View.OnClickListener {

    public final RegistryActivity activity;

    public ForgotPasswordListener(RegistryActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        Navigator.openUrl(activity,
                SettingsStore.getInstance().getString(
                        "KEY_WEB_RETRIEVE_PASSWORD_LINK"));
    }
}
