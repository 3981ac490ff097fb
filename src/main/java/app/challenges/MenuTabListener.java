/*
 * Reacts to main menu tab changes by looking up the tab's position in the current session's
 * filtered quiz list, so tab positions must line up one to one with that list. Selecting a tab
 * sets the toolbar title's visibility and the pager page, and records whether the tab is of type
 * 6. For type 6 tabs, the upload sheet is shown and collapsed on select or reselect when the
 * session can upload or is synced. On unselect, the sheet is hidden and made unclickable, and the
 * tabs are refreshed.
 */
package app.challenges;

import android.view.View;

import app.creation.DocumentUploader;
import app.model.ScreenFactory;
import app.model.UserSession;
import app.util.AppLogger;
import app.util2.StringUtils;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.google.android.material.tabs.TabLayout;

public final class MenuTabListener implements TabLayout.OnTabSelectedListener {

    public final MenuActivity activity;

    public MenuTabListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        int i = tab.getPosition();
        try {
            // An out-of-range position or a missing type throws here and the error is only
            // printed, so in that case reselect does nothing.
            ScreenFactory tabItem = UserSession.getCurrent().getFilteredQuizzes().get(i);
            if (activity.uploadDocsView != null && tabItem.getType().intValue() == 6
                    && (UserSession.getCurrent().canUpload() || UserSession.getCurrent().isSynced())) {
                activity.uploadDocsView.showContentSheet();
                activity.uploadDocsView.collapseSheet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        int i = tab.getPosition();
        try {
            ScreenFactory tabItem = UserSession.getCurrent().getFilteredQuizzes().get(i);
            // Leaving a tab of any other type changes nothing; only type 6 hides the sheet and
            // refreshes the tabs.
            if (tabItem.getType().intValue() == 6) {
                DocumentUploader uploader = activity.uploadDocsView;
                if (uploader != null) {
                    uploader.sheetShown = false;
                    uploader.bottomSheet.setVisibility(View.GONE);
                    uploader.bottomSheet.setClickable(false);
                    activity.uploadDocsView.collapseSheet();
                }
                AppLogger.log("tab_selected_disable");
                activity.refreshTabs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int i = tab.getPosition();
        // Unlike reselect and unselect, this lookup has no try around it, so a position beyond the
        // filtered list throws to the caller.
        ScreenFactory tabItem = UserSession.getCurrent().getFilteredQuizzes().get(i);
        // The title is hidden when the item is not visible or the world title is empty. For
        // example, a visible item with an empty world title gives GONE.
        activity.toolbarTitle.setVisibility(!tabItem.isVisible().booleanValue() || StringUtils.isEmpty(activity.session.getWorldTitle()) ? View.GONE : View.VISIBLE);
        // Posted so the resize runs after the current event, once the visibility change above has
        // been applied.
        activity.toolbarTitle.post(new ResizeLayoutRunnable(this, tabItem));
        // Set from the selected tab's type alone: type 6 gives true at any position.
        activity.isFirstTabWorld = tabItem.getType().intValue() == 6;
        // Smooth scroll to the page with the same index as the tab.
        activity.viewPager.setCurrentItem(i, true);
        if (activity.uploadDocsView != null && (tabItem.getType().intValue() == 6)
                && (UserSession.getCurrent().canUpload() || UserSession.getCurrent().isSynced())) {
            activity.uploadDocsView.showContentSheet();
            activity.uploadDocsView.collapseSheet();
        }
    }
}
