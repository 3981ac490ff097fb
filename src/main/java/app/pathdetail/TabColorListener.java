/*
 * Tab listener that colors the title of each tab's custom view: black when the tab is selected and
 * gray when it is unselected. Reselecting a tab does nothing.
 */
package app.pathdetail;

import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.iseazy.esgapp.R;

import java.util.Objects;

public final class TabColorListener implements TabLayout.OnTabSelectedListener {

    public final PathDetailActivity activity;

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // Tabs without a custom view are skipped. The title must exist under
        // tv_item_tablayout_title, or setTextColor fails.
        View customView = tab.getCustomView();
        if (Objects.nonNull(customView)) {
            TextView tv = (TextView) customView.findViewById(R.id.tv_item_tablayout_title);
            tv.setTextColor(this.activity.getResources().getColor(R.color.colorGray));
            // The same view is set back on the tab after its title color changes.
            tab.setCustomView(customView);
        }
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (Objects.nonNull(customView)) {
            TextView tv = customView.findViewById(R.id.tv_item_tablayout_title);
            tv.setTextColor(this.activity.getResources().getColor(R.color.black));
            tab.setCustomView(customView);
        }
    }

    public TabColorListener(PathDetailActivity activity) {
        this.activity = activity;
    }
}
