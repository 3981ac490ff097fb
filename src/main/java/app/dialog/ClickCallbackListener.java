/*
 * Click handler that holds a challenge-resume dialog and forwards each tap to that dialog's
 * closeAndNotify method.
 */
package app.dialog;

import android.view.View;

public final class ClickCallbackListener implements View.OnClickListener {

    public final ChallengeResumeDialog dialog;

    public ClickCallbackListener(ChallengeResumeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.closeAndNotify();
    }
}
