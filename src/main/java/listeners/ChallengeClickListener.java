/*
 * Click handler on a profile screen that starts a challenge against the shown user. It stores that
 * user in the shared game session and then opens category selection.
 */
package listeners;

import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import app.model.User;
import app.ui.Navigator;

import gameui.GameSession;

/**
 * Challenges the profile's user: the user becomes the game opponent and the category screen opens.
 */
public final class ChallengeClickListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public final User user;

    public ChallengeClickListener(ProfileActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        // The opponent goes into the session's progress field before navigation and stays there
        // until something replaces it.
        GameSession.instance.progress = user;
        Navigator.openSelectPlayCategory(activity);
    }
}
