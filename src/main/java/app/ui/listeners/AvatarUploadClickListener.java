/*
 * Forwards a tap from the avatar selection screen to that screen's image picker, holding no state
 * beyond the activity it was built with.
 */
package app.ui.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.profile.SelectAvatarImageActivity;

public final class AvatarUploadClickListener implements View.OnClickListener {
    public final SelectAvatarImageActivity activity;

    public AvatarUploadClickListener(SelectAvatarImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.imagePicker.open();
    }
}
