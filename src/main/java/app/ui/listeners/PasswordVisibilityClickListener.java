/*
 * Toggles whether the welcome screen's two password fields show their text. The activity's
 * passwordReady flag, the eye icon and the toggle label are kept in step, with the flag true
 * meaning the fields are currently masked. Each tap flips all of them together, so the next tap
 * reads a flag that matches what is on screen.
 */
package app.ui.listeners;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;
import com.iseazy.esgapp.R;

import app.ui.ImageLoader2;

import app.ui.TranslationUtils;

public final class PasswordVisibilityClickListener implements View.OnClickListener {
    public final WelcomeActivity activity;
    public final TextView toggleText;

    public PasswordVisibilityClickListener(WelcomeActivity activity, TextView textView) {
        this.activity = activity;
        this.toggleText = textView;
    }

    @Override
    public final void onClick(View view) {
        WelcomeActivity welcomeActivity = this.activity;
        if (welcomeActivity.passwordReady) {
            // Clearing the transformation method shows plain text. Both fields change together so
            // they never disagree.
            welcomeActivity.newPasswordInput.setTransformationMethod(null);
            this.activity.repeatPasswordInput.setTransformationMethod(null);
            this.activity.passwordReady = false;
            // The icon is loaded by key with a bundled drawable as its fallback, and the label
            // takes the TR_OCULTAR_CONTRASENYAS translation.
            ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_OFF_ICON", this.activity.eyeIcon, R.drawable.eye_off);
            this.toggleText.setText(TranslationUtils.translate(R.string.TR_OCULTAR_CONTRASENYAS));
            return;
        }
        // Each field gets a fresh PasswordTransformationMethod to mask it again, and the flag goes
        // back to true.
        welcomeActivity.newPasswordInput.setTransformationMethod(new PasswordTransformationMethod());
        this.activity.repeatPasswordInput.setTransformationMethod(new PasswordTransformationMethod());
        this.activity.passwordReady = true;
        ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", this.activity.eyeIcon, R.drawable.eye_on);
        this.toggleText.setText(TranslationUtils.translate(R.string.TR_MOSTRAR_CONTRASENYAS));
    }
}
