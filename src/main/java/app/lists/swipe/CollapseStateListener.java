/*
 * Sets the list activity's loading flag from the app bar offset: true when fully expanded, false
 * when fully collapsed, unchanged in between.
 */
package app.lists.swipe;

import com.zenmeren.wikiquiz.lists.ListActivity;
import com.google.android.material.appbar.AppBarLayout;

public final class CollapseStateListener implements AppBarLayout.OnOffsetChangedListener {
    public final ListActivity activity;

    public CollapseStateListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            activity.loading = true;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            activity.loading = false;
        }
    }
}
