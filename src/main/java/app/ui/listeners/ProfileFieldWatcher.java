/*
 * After every edit, keeps the profile activity's save button clickable only while the username
 * field holds visible text.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import app.util2.StringUtils;

public final class ProfileFieldWatcher implements TextWatcher {
    public final ProfileActivity activity;

    public ProfileFieldWatcher(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A whitespace-only name, such as three spaces, trims to length 0, so the button is made
        // unclickable and dimmed to half alpha.
        if (StringUtils.isBlank(this.activity.usernameInput.getText().toString()) || this.activity.usernameInput.getText().toString().trim().length() == 0) {
            this.activity.saveButton.setClickable(false);
            this.activity.saveButton.setAlpha(0.5f);
        } else {
            this.activity.saveButton.setClickable(true);
            this.activity.saveButton.setAlpha(1.0f);
        }
    }
}
