/*
 * Loads more data when the list reaches its bottom and no load is in progress.
 */
package app.lists.swipe;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.lists.ListActivity;

import app.util.NetworkUtils;

public final class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public final ListActivity activity;

    public EndlessScrollListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (!activity.loading && !recyclerView.canScrollVertically(1)) {
            // loading stays false while offline, so the next scroll state change tries again.
            // loadData runs either way.
            activity.loading = NetworkUtils.isConnected(activity);
            activity.loadData();
        }
    }
}
