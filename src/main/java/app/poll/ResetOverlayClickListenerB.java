/*
 * Takes the same action as ResetOverlayClickListener: hides the image detail container and
 * restores portrait, reversing ShowOverlayClickListener. fragment.screen is cast to BaseActivity,
 * so it must be one.
 */
package app.poll;

import android.content.pm.ActivityInfo;
import android.view.View;

import app.base.BaseActivity;

public final class ResetOverlayClickListenerB implements View.OnClickListener {
    public final QuestionScreen fragment;

    public ResetOverlayClickListenerB(QuestionScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.screen.getMultimediaImageDetailContainer().setVisibility(View.GONE);
        ((BaseActivity) fragment.screen).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
