/*
 * Revalidates the registration form on every text change and gates the accept button on the
 * outcome. The nickname, new password and repeat password are read straight from the welcome
 * activity's fields, and each check may clear the flag z. The final flag enables or disables the
 * button and sets it to full or half opacity. The error markers beside both password fields are
 * toggled as a side effect, so they refresh only for fields this watcher is attached to.
 */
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
        // z starts from the nickname check and below only ever moves from true to false. A null
        // nickname field counts as filled, so a form without one is not blocked by it.
        boolean z;
        WelcomeActivity welcomeActivity = this.activity;
        EditText nameInput = welcomeActivity.nicknameInput;
        if (nameInput != null && StringUtils.isEmpty(nameInput.getText().toString())) {
            z = false;
        } else {
            z = true;
        }
        // An empty password hides both markers without blocking submit here, and the password is
        // checked against the password rule.
        if (StringUtils.isEmpty(welcomeActivity.newPasswordInput.getText().toString())) {
            welcomeActivity.errorIcon1.setVisibility(8);
            welcomeActivity.passwordErrorView.setVisibility(8);
        } else {
            // An invalid password shows the error text and hides icon 1, while a valid one hides
            // the text and shows the icon.
            if (!EmailValidator.isValidPassword(welcomeActivity.newPasswordInput.getText().toString())) {
                welcomeActivity.passwordErrorView.setVisibility(0);
                welcomeActivity.errorIcon1.setVisibility(8);
                z = false;
            } else {
                welcomeActivity.passwordErrorView.setVisibility(8);
                welcomeActivity.errorIcon1.setVisibility(0);
            }
        }
        // A mismatch is flagged only once the repeat field has text, so no mismatch error shows
        // while the user is still filling in the first field. Example: new "abc12345" and repeat
        // "abc1" show the mismatch text, hide icon 2 and block submit.
        if (!StringUtils.isEmpty(welcomeActivity.repeatPasswordInput.getText().toString()) && !welcomeActivity.newPasswordInput.getText().toString().equals(welcomeActivity.repeatPasswordInput.getText().toString())) {
            welcomeActivity.mismatchErrorView.setVisibility(0);
            welcomeActivity.errorIcon2.setVisibility(8);
            z = false;
        } else if (!StringUtils.isEmpty(welcomeActivity.repeatPasswordInput.getText().toString()) && EmailValidator.isValidPassword(welcomeActivity.newPasswordInput.getText().toString())) {
            welcomeActivity.mismatchErrorView.setVisibility(8);
            welcomeActivity.errorIcon2.setVisibility(0);
        } else {
            welcomeActivity.mismatchErrorView.setVisibility(8);
            welcomeActivity.errorIcon2.setVisibility(8);
        }
        // When the activity marks the password as expired, a new password that
        // StringUtils.isInvalid rejects also blocks submit, even if every earlier check passed.
        if (z && welcomeActivity.passwordExpired && (StringUtils.isInvalid(welcomeActivity.newPasswordInput.getText().toString()) || StringUtils.isInvalid(welcomeActivity.newPasswordInput.getText().toString()))) {
            z = false;
        }
        // The half alpha dims the button alongside setEnabled(false), so it looks disabled as well
        // as ignoring taps.
        if (z) {
            welcomeActivity.acceptButton.setEnabled(true);
            welcomeActivity.acceptButton.setAlpha(1.0f);
            return;
        }
        welcomeActivity.acceptButton.setEnabled(false);
        welcomeActivity.acceptButton.setAlpha(0.5f);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
