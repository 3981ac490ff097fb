package app.challenges;

import com.google.android.material.tabs.TabLayout;

/**
 * On select and unselect, the tab's own custom view is set again.
 */
public final class TabReselectListener implements TabLayout.OnTabSelectedListener {
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        tab.setCustomView(tab.getCustomView());
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        tab.setCustomView(tab.getCustomView());
    }
}
