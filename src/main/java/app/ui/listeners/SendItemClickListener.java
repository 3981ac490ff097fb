/*
 * Opens a chat with the single user bound to this listener from the profile screen. The user is
 * wrapped in a new one-element list because the navigator takes a list of users.
 */
package app.ui.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import app.model.User;

import java.util.ArrayList;

import app.ui.Navigator;

public final class SendItemClickListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public final User user;

    @Override
    public final void onClick(View view) {
        ArrayList<User> selectedUsers = new ArrayList<>();
        selectedUsers.add(user);

        Navigator.openChatForUsers(activity, selectedUsers, false);
    }

    public SendItemClickListener(ProfileActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }
}
