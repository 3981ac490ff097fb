/*
 * Sets the menu activity's main header height to the measured height of the bars it covers. That
 * is the toolbar plus the tabs, with the title row added only when the screen factory is enabled
 * and the session has a non-blank world title.
 */
package app.challenges;

import android.widget.RelativeLayout;

import app.model.ParcelableRecordBase;
import app.model.ScreenFactory;
import app.util2.StringUtils;

public final class ResizeLayoutRunnable implements Runnable {
    public final MenuTabListener tabListener;
    public final ScreenFactory screenFactory;

    public ResizeLayoutRunnable(MenuTabListener tabListener, ScreenFactory screenFactory) {
        this.tabListener = tabListener;
        this.screenFactory = screenFactory;
    }

    @Override
    public final void run() {
        MenuTabListener listener = this.tabListener;
        ParcelableRecordBase screen = this.screenFactory;

        // The cast needs the header's parent to be a RelativeLayout; any other params type throws
        // ClassCastException.
        RelativeLayout.LayoutParams mMainHeaderParams =
                (RelativeLayout.LayoutParams) listener.activity.mainHeader.getLayoutParams();
        int height;
        if (screen.isEnabled() && !StringUtils.isBlank(listener.activity.session.getWorldTitle())) {
            // Measured heights are 0 until a measure pass has run. Example: a toolbar of 56, a
            // title of 24 and tabs of 48 give 128; without the title the height is 104.
            int toolbarHeight = listener.activity.toolbar4.getMeasuredHeight();
            int subTitleHeight = listener.activity.toolbarTitle.getMeasuredHeight();
            int tabsHeight = listener.activity.tabLayout.getMeasuredHeight();
            height = tabsHeight + toolbarHeight + subTitleHeight;
        } else {
            int toolbarHeight1 = listener.activity.toolbar4.getMeasuredHeight();
            int tabsHeight = listener.activity.tabLayout.getMeasuredHeight();
            height = tabsHeight + toolbarHeight1;
        }

        mMainHeaderParams.height = height;
        listener.activity.mainHeader.setLayoutParams(mMainHeaderParams);
    }
}
