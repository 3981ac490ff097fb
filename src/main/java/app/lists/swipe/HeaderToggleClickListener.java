/*
 * Switches the list header between a compact layout and a taller one on each click, using the
 * toggle view's visibility as the current state. Hiding the view shortens the toolbar, centres the
 * collapsed title and moves the user count and title icon down. Showing it restores the taller
 * toolbar and moves them back up.
 */
package app.lists.swipe;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeren.wikiquiz.lists.ListActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.util.DimensionUtils;

public final class HeaderToggleClickListener implements View.OnClickListener {
    public final ListActivity activity;
    public final View toggleView;
    public final AppBarLayout appBar;
    /**
     * These layout params are edited in place and reapplied to their views at the end of onClick.
     */
    public final ViewGroup.LayoutParams toolbarParams;
    public final CollapsingToolbarLayout.LayoutParams bodyLayoutParams, titleLayoutParams;

    public HeaderToggleClickListener(ListActivity activity, View toggleView, AppBarLayout appBar, ViewGroup.LayoutParams toolbarParams,
                              CollapsingToolbarLayout.LayoutParams bodyLayoutParams, CollapsingToolbarLayout.LayoutParams titleLayoutParams) {
        this.activity = activity;
        this.toggleView = toggleView;
        this.appBar = appBar;
        this.toolbarParams = toolbarParams;
        this.bodyLayoutParams = bodyLayoutParams;
        this.titleLayoutParams = titleLayoutParams;
    }

    @Override
    public void onClick(View v) {
        if (toggleView.getVisibility() == View.VISIBLE) {
            activity.toolbar3.setTitleMargin(0, 0, 0, 0);
            toggleView.setVisibility(View.GONE);
            // The app bar is collapsed only when the activity is not flagged as loading.
            if (!activity.loading) {
                appBar.setExpanded(false);
            }
            activity.collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);
            activity.collapsingToolbar.setExpandedTitleMarginTop(DimensionUtils.dpToPx(218));
            toolbarParams.height = DimensionUtils.dpToPx(60);
            // The user count sits 144 dp below the title icon in both layouts: 275 minus 131 here,
            // and 219 minus 75 below.
            bodyLayoutParams.setMargins(0, DimensionUtils.dpToPx(275), 0, 0);
            titleLayoutParams.setMargins(0, DimensionUtils.dpToPx(131), 0, 0);
        } else {
            activity.toolbar3.setTitleMargin(0, DimensionUtils.dpToPx(15), 0, 0);
            activity.collapsingToolbar.setCollapsedTitleGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            toggleView.setVisibility(View.VISIBLE);
            activity.collapsingToolbar.setExpandedTitleMarginTop(DimensionUtils.dpToPx(111));
            toolbarParams.height = DimensionUtils.dpToPx(100);
            bodyLayoutParams.setMargins(0, DimensionUtils.dpToPx(219), 0, 0);
            titleLayoutParams.setMargins(0, DimensionUtils.dpToPx(75), 0, 0);
        }
        // Reassigning the edited params makes each view pick up its new height and margins.
        activity.toolbar3.setLayoutParams(toolbarParams);
        activity.usersNumber.setLayoutParams(bodyLayoutParams);
        activity.titleIcon.setLayoutParams(titleLayoutParams);
    }
}
