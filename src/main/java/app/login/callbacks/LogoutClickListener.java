package app.login.callbacks;

import addquestion.BaseTranslatedActivity;
import android.view.View;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.login.RegistryActivity;

import app.ui.Navigator;
import app.ui.SessionManager;
import storage.SettingsStore;

/**
 * Click listener for the logout button.
 * Clears the stored world token, resets the activity state, and opens the world form.
 */
public final class LogoutClickListener implements View.OnClickListener {

    public final RegistryActivity activity;

    public LogoutClickListener(RegistryActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // The returned instance is not used; the call only makes sure the singleton exists.
        SessionManager.getInstance();
        // An empty token clears the stored world, so the next launch asks for a world again.
        SettingsStore.getInstance().setWorldToken("");

        activity.resetSession();

        Navigator.openWorldForm(activity);
        ((WikiQuizApplication) BaseTranslatedActivity.instance).settings = null;
        // Finishing removes this activity from the back stack, so back does not return to it.
        activity.finish();
    }
}
