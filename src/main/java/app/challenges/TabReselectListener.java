package app.challenges;

import com.google.android.material.tabs.TabLayout;

/**
 * On reselect and unselect, the tab's own custom view is set again.
 */
public final class TabReselectListener implements TabLayout.c_2 {
    @Override
    public final void a(TabLayout.f tab) {
    }

    @Override
    public final void b(TabLayout.f tab) {
        tab.b(tab.e);
    }

    @Override
    public final void c(TabLayout.f tab) {
        tab.b(tab.e);
    }
}
