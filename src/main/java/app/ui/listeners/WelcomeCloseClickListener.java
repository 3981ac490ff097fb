/*
 * Closes the welcome screen on a tap without setting a result, so the caller receives the default
 * canceled result.
 */
package app.ui.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;

public final class WelcomeCloseClickListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public WelcomeCloseClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
