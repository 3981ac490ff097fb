/*
 * Click handler that records a PROFILE/ACCESS/MENU analytics event and then opens the profile
 * screen for the signed-in user's id, whichever view was clicked.
 */
package app.challenges;

import android.view.View;

import app.analytics.AnalyticsTracker;
import app.ui.Navigator;
import app.ui.SessionManager;

import com.zenmeren.wikiquiz.menu.MenuActivity;

public final class ProfileClickListener implements View.OnClickListener {
    public final MenuActivity activity;

    public ProfileClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsTracker.getInstance().dispatchEvent("PROFILE", "ACCESS", "MENU");
        Navigator.openProfile(this.activity, SessionManager.getInstance().getUserId());
    }
}
