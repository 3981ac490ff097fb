/*
 * Switches the profile screen to its edit form on a tap. 0 is View.VISIBLE and 8 is View.GONE, so
 * the hidden scroll view takes up no space.
 */
package app.ui.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

public final class ShowFormClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public ShowFormClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity profileActivity = this.activity;
        profileActivity.editContainer.setVisibility(0);
        profileActivity.scrollView.setVisibility(8);
    }
}
