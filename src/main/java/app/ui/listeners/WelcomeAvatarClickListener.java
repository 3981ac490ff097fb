/*
 * Handles a tap on the welcome screen avatar, mirroring the profile screen's avatar tap. When the
 * session's avatar selection mode is 1, the activity's photo helper opens in place; otherwise the
 * avatar gallery screen starts for a result under request code 1111.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.profile.SelectAvatarImageActivity;
import com.zenmeren.wikiquiz.profile.WelcomeActivity;

import app.model.UserSession;

public final class WelcomeAvatarClickListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public WelcomeAvatarClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The boxed mode is unboxed with intValue, which throws if it is null.
        if (UserSession.getCurrent().getAvatarSelectionMode().intValue() == 1) {
            this.activity.photoHelper.open();
            return;
        }
        WelcomeActivity welcomeActivity = this.activity;
        // touches SelectAvatarImageActivity before it is launched
        int marker = SelectAvatarImageActivity.DEFAULT_VALUE;
        welcomeActivity.startActivityForResult(new Intent(welcomeActivity, SelectAvatarImageActivity.class), 1111);
    }
}
