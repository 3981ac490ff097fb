/*
 * Leaves the profile edit form on click: it hides the keyboard, shows the scroll view in place of
 * the edit container, and moves that view back to the top.
 */
package app.ui.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import app.util.KeyboardUtils;

public final class ScrollToTopListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public ScrollToTopListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        KeyboardUtils.hideKeyboard(this.activity);
        this.activity.scrollView.setVisibility(View.VISIBLE);
        this.activity.editContainer.setVisibility(View.GONE);
        // 33 is View.FOCUS_UP, so fullScroll jumps to the top before the explicit scrolls to
        // offset 0.
        this.activity.scrollView.fullScroll(33);
        this.activity.scrollView.smoothScrollBy(0, 0);
        this.activity.scrollView.scrollTo(0, 0);
    }
}
