/*
 * Flips the follow state of the user shown on the profile screen by sending the negation of the
 * current isFollowing value with that user's id. If isFollowing is true, false is sent. Unboxing
 * means a null flag or id throws.
 */
package app.ui.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import app.api2.LoginRequest;

import callbacks.ErrorCallback;

public final class TogglePreferenceClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public TogglePreferenceClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity profileActivity = this.activity;
        profileActivity.executeRequest(new LoginRequest(!profileActivity.profileUser.isFollowing().booleanValue(), profileActivity.profileUser.getId().longValue()), new ErrorCallback(0), profileActivity);
    }
}
