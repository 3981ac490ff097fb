/*
 * Fades the list header's title icon and user count as the app bar collapses, and tracks whether
 * it has reached full collapse.
 */
package app.lists.swipe;

import com.zenmeren.wikiquiz.lists.ListActivity;
import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarFadeOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ListActivity activity;
    public boolean wasCollapsed;
    public int totalScrollRange;

    public ToolbarFadeOffsetListener(ListActivity activity) {
        this.activity = activity;
        wasCollapsed = false;
        totalScrollRange = -1;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The range is read once; -1 marks that it has not been read yet.
        if (totalScrollRange == -1) {
            totalScrollRange = appBarLayout.getTotalScrollRange();
        }
        // The views become fully transparent at half the range. With a range of 400, offset -100
        // gives 0.5 and -200 gives 0; larger offsets give negative values.
        float alphaLevel = 1.0f - (float) (Math.abs(offset) * 2) / totalScrollRange;
        activity.titleIcon.setAlpha(alphaLevel);
        activity.usersNumber.setAlpha(alphaLevel);
        // The offset equals minus the range only when the app bar is fully collapsed.
        if (totalScrollRange + offset == 0) {
            wasCollapsed = true;
        } else if (wasCollapsed) {
            wasCollapsed = false;
        }
    }
}
