/*
 * Handles a tap on the profile avatar by choosing one of two paths from the session's avatar
 * selection mode. Mode 1 opens the activity's photo editor in place, and any other mode starts the
 * avatar gallery screen for a result.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.zenmeren.wikiquiz.profile.SelectAvatarImageActivity;

import app.model.UserSession;

public final class AvatarSelectClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public AvatarSelectClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // getAvatarSelectionMode returns a boxed Integer, so intValue throws if the session holds
        // null.
        if (UserSession.getCurrent().getAvatarSelectionMode().intValue() == 1) {
            this.activity.photoEditor.open();
            return;
        }
        ProfileActivity profileActivity = this.activity;
        // touches SelectAvatarImageActivity before it is launched
        int marker = SelectAvatarImageActivity.DEFAULT_VALUE;
        // The chosen image comes back to the profile activity under request code 1111.
        profileActivity.startActivityForResult(new Intent(profileActivity, SelectAvatarImageActivity.class), 1111);
    }
}
