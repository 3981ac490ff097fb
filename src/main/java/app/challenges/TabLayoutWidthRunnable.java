/*
 * Widens the menu's tab strip to the full screen width, with fixed tabs, when it is narrower than
 * the screen. It then always posts a follow-up LayoutRunnable on the tab strip.
 */
package app.challenges;

import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import app.tasks.LayoutRunnable;
import app.ui.ScreenUtils;

import com.zenmeren.wikiquiz.menu.MenuActivity;

public final class TabLayoutWidthRunnable implements Runnable {
    public final MenuActivity activity;

    public TabLayoutWidthRunnable(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Example: with a screen of 1080 and tabs of 900, the width becomes 1080. Tabs 1200 wide
        // are left unchanged.
        if (ScreenUtils.getScreenWidth(this.activity) > this.activity.tabLayout.getWidth()) {
            ViewGroup.LayoutParams params = this.activity.tabLayout.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(this.activity);
            this.activity.tabLayout.setLayoutParams(params);
            this.activity.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        this.activity.tabLayout.post(new LayoutRunnable(this, 2));
    }
}
