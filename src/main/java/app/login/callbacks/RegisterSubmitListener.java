/*
 * Reads and trims the username and password into the activity, then either logs in with them or
 * shows one toast naming every missing field.
 */
package app.login.callbacks;

import android.view.View;

import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.iseazy.esgapp.R;

import app.ui.TranslationUtils;
import app.util2.StringUtils;

/**
 * Click listener for the submit button.
 * Validates the username and password fields, then attempts login.
 */
public final class RegisterSubmitListener implements View.OnClickListener {

    public final RegistryActivity activity;

    public RegisterSubmitListener(RegistryActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.username = activity.usernameField.getText()
                .toString().trim();
        activity.password = activity.passwordField.getText()
                .toString().trim();

        // Each blank field appends its translated message plus a space, so both messages can
        // appear together; an empty builder means both fields have text.
        StringBuilder error = new StringBuilder();

        if (StringUtils.isBlank(activity.username)) {
            error.append(TranslationUtils.getTranslation(
                    R.string.TR_DEBE_INTRODUCIR_SU_USUARIO))
                    .append(" ");
        }

        if (StringUtils.isBlank(activity.password)) {
            error.append(TranslationUtils.getTranslation(
                    R.string.TR_DEBE_INTRODUCIR_LA_CONTRASENA))
                    .append(" ");
        }

        if (error.length() == 0) {
            // A selected country prefixes the login name, e.g. country "es" and user "ana" give
            // "es_ana"; an empty country leaves the username unchanged, while the password is
            // passed as typed.
            String queryUser = !StringUtils.isEmptyString(
                            activity.selectedCountry)
                    ? activity.selectedCountry + "_"
                            + activity.username
                    : activity.username;
            activity.loginWithPassword(queryUser,
                    activity.password);
        } else {
            activity.showToast(error.toString());
        }
    }
}
