/*
 * Runs one of several unrelated tasks, chosen by a case id, against a target cast to the matching
 * type. Case 0 resets a chat's document uploader, case 1 restyles the menu tabs and fades out the
 * quiz switcher, and any other id saves a GameMeta's entries to SharedPreferences. The wrong
 * target type for a case id throws ClassCastException.
 */
package app.chatui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import app.creation.DocumentUploader;
import app.ui.DrawableUtils;
import app.ui.FadeOutListener;
import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.google.android.material.tabs.TabLayout;

import tf.GameMeta;

/**
 * This class represents a runnable that was repeated several times.
 * The case id selects the task to run.
 *
 * @see Runnable
 */
public final class MultiTaskRunnable implements Runnable {
    public final int caseId;
    public final Object target;

    public MultiTaskRunnable(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void run() {
        DocumentUploader tmp;
        switch (caseId) {
            case 0:
                tmp = (((ChatActivity) target)).uploadSheet;
                // The loading flag is cleared before the step changes, so the sheet returns to
                // step 1 as not loading.
                tmp.documentLoading = false;
                (tmp).setUploadStep(1);
                break;
            case 1:
                MenuActivity menuActivity = (MenuActivity) target;

                menuActivity.tabLayout.setBackgroundColor(menuActivity.appSettings.getColorValue());
                // Unselected tabs use the text color passed through applyAlpha with 70; the
                // selected tab uses the plain text color.
                menuActivity.tabLayout.setTabTextColors(DrawableUtils.applyAlpha(menuActivity.appSettings.getTextColorValue(), 70), menuActivity.appSettings.getTextColorValue());
                menuActivity.tabLayout.refreshDrawableState();

                View changeQuiz = menuActivity.changeQuizContainer;
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(changeQuiz, "alpha", 1f, 0f);

                AnimatorSet animatorSet = new AnimatorSet();
                fadeOut.setInterpolator(new AccelerateInterpolator());
                fadeOut.setDuration(500);
                // The listener sits on the set, not the animator. It receives the container when
                // the 500 ms accelerating fade ends.
                animatorSet.addListener(new FadeOutListener(changeQuiz));
                animatorSet.play(fadeOut);
                animatorSet.start();
                // The loading indicator is hidden right away, without waiting for the fade to
                // finish.
                menuActivity.hideLoading2();
                break;
            default:
                GameMeta gameMeta = (GameMeta) target;
                // Locks on the entries list so it cannot change while it is joined. Each entry is
                // followed by the separator, so entries a and b with ";" store "a;b;".
                synchronized (gameMeta.entries) {
                    SharedPreferences prefs = gameMeta.preferences;
                    String key = gameMeta.key;

                    StringBuilder sb = new StringBuilder();
                    for (String gameKey : gameMeta.entries) {
                        sb.append(gameKey).append(gameMeta.separator);
                    }
                    // commit() writes to storage synchronously on the running thread.
                    prefs.edit().putString(key, sb.toString()).commit();
                }
                break;
        }
    }
}
