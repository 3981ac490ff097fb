/*
 * Opens a chat from the profile screen with only the shown user in it.
 */
package listeners;

import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import java.util.ArrayList;

import app.model.User;
import app.ui.Navigator;

/**
 * Opens the chat with the profile's user.
 */
public final class ChatClickListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public final User user;

    public ChatClickListener(ProfileActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        // The navigator takes a list of participants, so the single user is wrapped in a new
        // one-element list on each click.
        ArrayList<User> users = new ArrayList<>();
        users.add(user);
        Navigator.openChatForUsers(activity, users, false);
    }
}
