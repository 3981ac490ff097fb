/*
 * Closes the full-screen image detail and locks the screen back to portrait, undoing
 * ShowOverlayClickListener; fragment.screen must be a BaseActivity for the cast.
 */
package app.poll;

import android.content.pm.ActivityInfo;
import android.view.View;

import app.base.BaseActivity;

public final class ResetOverlayClickListener implements View.OnClickListener {
    public final QuestionScreen fragment;

    public ResetOverlayClickListener(QuestionScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.screen.getMultimediaImageDetailContainer().setVisibility(View.GONE);
        ((BaseActivity) fragment.screen).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
