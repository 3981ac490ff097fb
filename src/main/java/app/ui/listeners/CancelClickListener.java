/*
 * Closes the profile screen on a tap after setting result code 8150 for the screen that launched
 * it.
 */
package app.ui.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

public final class CancelClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    @Override
    public final void onClick(View view) {
        // The result is set before finish so that it is delivered with the closing activity.
        this.activity.setResult(8150);
        this.activity.finish();
    }

    public CancelClickListener(ProfileActivity activity) {
        this.activity = activity;
    }
}
