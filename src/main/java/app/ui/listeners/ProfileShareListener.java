/*
 * On click, passes the email address of the user given at construction to Navigator.sendEmail with
 * no further content, from the profile activity.
 */
package app.ui.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import app.model.User;
import app.ui.Navigator;

public final class ProfileShareListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public final User user;

    public ProfileShareListener(ProfileActivity activity, User currentUser) {
        this.activity = activity;
        this.user = currentUser;
    }

    @Override
    public final void onClick(View view) {
        Navigator.sendEmail(this.activity, this.user.getEmail(), null);
    }
}
