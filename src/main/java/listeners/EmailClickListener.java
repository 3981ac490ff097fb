/*
 * Starts an email to the profile's user through the navigator.
 */
package listeners;

import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import app.model.User;
import app.ui.Navigator;

/**
 * Writes an email, with no subject, to the profile's user.
 */
public final class EmailClickListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public final User user;

    public EmailClickListener(ProfileActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        // The address is read from the user at click time, and null is passed as the subject.
        Navigator.sendEmail(activity, user.getEmail(), null);
    }
}
