/*
 * On a tap, stores the user bound to this listener in the shared game session's progress field and
 * then opens play category selection. The session is filled before navigation starts.
 */
package app.ui.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import app.model.User;

import app.ui.Navigator;

import gameui.GameSession;

public final class SelectItemClickListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public final User user;

    @Override
    public final void onClick(View view) {
        GameSession.instance.progress = user;

        Navigator.openSelectPlayCategory(activity);
    }

    public SelectItemClickListener(ProfileActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }
}
