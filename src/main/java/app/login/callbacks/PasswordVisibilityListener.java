/*
 * Toggles the registry password field between plain and masked text on each click and swaps the
 * eye icon to match, keeping the state in the activity's initialized flag.
 */
package app.login.callbacks;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.iseazy.esgapp.R;

import app.ui.ImageLoader2;

/**
 * Click listener for the password visibility toggle button.
 * Switches between masked and plain text display of the password.
 */
public final class PasswordVisibilityListener implements View.OnClickListener {

    public final RegistryActivity activity;

    public PasswordVisibilityListener(RegistryActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first, so true after the flip means the password is now shown and
        // false means it is masked again.
        activity.initialized = !activity.initialized;

        if (activity.initialized) {
            // A null transformation method shows the raw characters; the LOGIN_EYE_OFF_ICON image
            // is loaded with eye_off passed as the placeholder drawable.
            activity.passwordField
                    .setTransformationMethod(null);
            ImageLoader2.loadImageWithPlaceholder(
                    "LOGIN_EYE_OFF_ICON", activity.showPasswordIcon,
                    R.drawable.eye_off);
        } else {
            // A fresh PasswordTransformationMethod masks the text again, and the eye-on icon is
            // loaded the same way.
            activity.passwordField
                    .setTransformationMethod(
                            new PasswordTransformationMethod());
            ImageLoader2.loadImageWithPlaceholder(
                    "LOGIN_EYE_ON_ICON", activity.showPasswordIcon,
                    R.drawable.eye_on);
        }
    }
}
