/*
 * Hides the soft keyboard when the user presses the Next or Done key in a welcome screen field.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;

import app.util.KeyboardUtils;

public final class KeyboardDoneActionListener implements TextView.OnEditorActionListener {
    public final WelcomeActivity activity;

    public KeyboardDoneActionListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Action IDs 5 and 6 are EditorInfo.IME_ACTION_NEXT and IME_ACTION_DONE. Returning false
        // for any other action leaves the default handling in place, while returning true marks
        // these two as consumed.
        if (i != 5 && i != 6) {
            return false;
        }
        KeyboardUtils.hideKeyboard(this.activity);
        return true;
    }
}
