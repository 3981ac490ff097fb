package app.detail;

import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.docs.details.GameDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.iseazy.esgapp.R;

/**
 * Game detail tabs: the unselected title turns gray and the selected one black, each set on the
 * tab's custom view.
 */
public final class TabColorListener implements TabLayout.c_2 {
    public final GameDetailActivity activity;

    public TabColorListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(TabLayout.f tab) {
        // Expects every tab to have a custom view with the title text view.
        View nowGrayView = tab.e;
        ((TextView) nowGrayView.findViewById(R.id.tv_item_tablayout_title)).setTextColor(activity.getResources().getColor(R.color.colorGray));
        tab.b(nowGrayView);
    }

    @Override
    public final void c(TabLayout.f tab) {
        View nowWhiteView = tab.e;
        ((TextView) nowWhiteView.findViewById(R.id.tv_item_tablayout_title)).setTextColor(activity.getResources().getColor(R.color.black));
        tab.b(nowWhiteView);
    }

    @Override
    public final void a(TabLayout.f tab) {
    }
}
