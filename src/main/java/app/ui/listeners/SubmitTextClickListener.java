/*
 * Dials the number typed in the profile screen's phone field. The text is passed as-is, so an
 * empty field reaches the navigator as an empty string.
 */
package app.ui.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import app.ui.Navigator;

public final class SubmitTextClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public SubmitTextClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Navigator.callPhone(this.activity, this.activity.phoneText.getText().toString());
    }
}
