/*
 * Adds one to the number on the activity's world badge and makes the badge visible. It does
 * nothing when the badge view is absent.
 */
package app.challenges;

import android.widget.TextView;

import app.util2.StringUtils;

import com.zenmeren.wikiquiz.menu.MenuActivity;

public final class IncrementBadgeRunnable implements Runnable {
    public final MenuActivity activity;

    public IncrementBadgeRunnable(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.worldBadge != null) {
            // Empty text counts as 0, so an empty badge becomes "1" and "4" becomes "5".
            // Non-numeric text makes parseInt throw NumberFormatException.
            int badgeValue = StringUtils.isEmpty(this.activity.worldBadge.getText().toString()) ? 0 :
                    Integer.parseInt(this.activity.worldBadge.getText().toString());
            this.activity.worldBadge.setText(String.format("%s", ++badgeValue));
            this.activity.worldBadge.setVisibility(TextView.VISIBLE);
        }
    }
}
