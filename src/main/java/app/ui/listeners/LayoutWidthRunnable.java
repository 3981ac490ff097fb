/*
 * Sizes the profile's knowledge chart view from its measured width and then starts loading the
 * chart assets behind a loading indicator. It depends on running after layout, because getWidth
 * returns 0 before measurement and would collapse the view to zero height.
 */
package app.ui.listeners;

import android.widget.LinearLayout;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import app.base.BaseActivity;

import app.assets.AssetsRequest;

import app.assets.ChartLoaderCallbacks;

public final class LayoutWidthRunnable implements Runnable {
    public final ProfileActivity activity;

    public LayoutWidthRunnable(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ProfileActivity profileActivity = this.activity;
        int width = profileActivity.knowledgeWebView.getWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) profileActivity.knowledgeWebView.getLayoutParams();
        // The height is set equal to the width to make the area square, so a view 320 px wide
        // becomes 320 by 320.
        layoutParams.height = width;
        profileActivity.knowledgeWebView.setLayoutParams(layoutParams);
        profileActivity.chartSize = width;
        BaseActivity baseActivity = profileActivity;
        baseActivity.showLoading2();
        baseActivity.executeRequest(new AssetsRequest(), new ChartLoaderCallbacks(0), baseActivity);
    }
}
