package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;

import app.ui.EmailValidator;

import app.util2.StringUtils;

public final class FormTextWatcher implements TextWatcher {
    public final WelcomeActivity activity;

    public FormTextWatcher(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        boolean z;
        WelcomeActivity welcomeActivity = this.activity;
        EditText nameInput = welcomeActivity.nameInput;
        // The name only blocks submit when its field exists and is empty; with no name field, the
        // name check passes.
        if (nameInput != null && StringUtils.isEmpty(nameInput.getText().toString())) {
            z = false;
        } else {
            z = true;
        }
        // An empty password hides both markers without blocking submit here, and the password is
        // checked with the email validator.
        if (StringUtils.isEmpty(welcomeActivity.passwordInput.getText().toString())) {
            welcomeActivity.passwordOkView.setVisibility(8);
            welcomeActivity.passwordErrorView.setVisibility(8);
        } else {
            if (!EmailValidator.isValid(welcomeActivity.passwordInput.getText().toString())) {
                welcomeActivity.passwordErrorView.setVisibility(0);
                welcomeActivity.passwordOkView.setVisibility(8);
                z = false;
            } else {
                welcomeActivity.passwordErrorView.setVisibility(8);
                welcomeActivity.passwordOkView.setVisibility(0);
            }
        }
        // The mismatch check runs first; the OK marker shows only when the confirmation is
        // non-empty and matches a password that passes the validator.
        if (!StringUtils.isEmpty(welcomeActivity.confirmPasswordInput.getText().toString()) && !welcomeActivity.passwordInput.getText().toString().equals(welcomeActivity.confirmPasswordInput.getText().toString())) {
            welcomeActivity.confirmErrorView.setVisibility(0);
            welcomeActivity.confirmOkView.setVisibility(8);
            z = false;
        } else if (!StringUtils.isEmpty(welcomeActivity.confirmPasswordInput.getText().toString()) && EmailValidator.isValid(welcomeActivity.passwordInput.getText().toString())) {
            welcomeActivity.confirmErrorView.setVisibility(8);
            welcomeActivity.confirmOkView.setVisibility(0);
        } else {
            welcomeActivity.confirmErrorView.setVisibility(8);
            welcomeActivity.confirmOkView.setVisibility(8);
        }
        // The extra strictness check applies only when strictValidation is set and nothing earlier
        // has failed.
        if (z && welcomeActivity.strictValidation && (StringUtils.isInvalid(welcomeActivity.passwordInput.getText().toString()) || StringUtils.isInvalid(welcomeActivity.passwordInput.getText().toString()))) {
            z = false;
        }
        if (z) {
            welcomeActivity.submitButton.setEnabled(true);
            // A disabled submit button is also dimmed to half opacity, and an enabled one is shown
            // fully opaque.
            welcomeActivity.submitButton.setAlpha(1.0f);
            return;
        }
        welcomeActivity.submitButton.setEnabled(false);
        welcomeActivity.submitButton.setAlpha(0.5f);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
