/*
 * Opens the full-screen image detail container and unlocks rotation so the image can be viewed in
 * any orientation; the Reset listeners close it and return to portrait.
 */
package app.poll;

import android.content.pm.ActivityInfo;
import android.view.View;

import app.base.BaseActivity;

public final class ShowOverlayClickListener implements View.OnClickListener {
    public final QuestionScreen fragment;

    public ShowOverlayClickListener(QuestionScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.screen.getMultimediaImageDetailContainer().setVisibility(View.VISIBLE);
        ((BaseActivity) fragment.screen).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
