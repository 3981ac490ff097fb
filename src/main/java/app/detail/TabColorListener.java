/*
 * Tab selection listener for GameDetailActivity that recolors the title text in each tab's custom
 * view. An unselected tab turns gray, a selected tab turns black, and reselection changes nothing.
 */
package app.detail;

import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.docs.details.GameDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.iseazy.esgapp.R;

public final class TabColorListener implements TabLayout.OnTabSelectedListener {
    public final GameDetailActivity activity;

    public TabColorListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // Each tab must already have a custom view containing tv_item_tablayout_title; otherwise
        // this line throws NullPointerException.
        View nowGrayView = tab.getCustomView();
        ((TextView) nowGrayView.findViewById(R.id.tv_item_tablayout_title)).setTextColor(activity.getResources().getColor(R.color.colorGray));
        tab.setCustomView(nowGrayView);
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Same lookup as in onTabUnselected, so the same custom-view requirement applies.
        View nowWhiteView = tab.getCustomView();
        ((TextView) nowWhiteView.findViewById(R.id.tv_item_tablayout_title)).setTextColor(activity.getResources().getColor(R.color.black));
        tab.setCustomView(nowWhiteView);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
