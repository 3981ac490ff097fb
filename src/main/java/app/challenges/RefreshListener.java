/*
 * On pull to refresh, shows the spinner and subscribes the application to RANKING_GENERAL when a
 * network is available. It then always calls loadRanking(false).
 */
package app.challenges;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.holder.AppContext;
import app.socket.SocketHelper;
import app.util.NetworkUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RankingFragment fragment;

    public RefreshListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.swipeRefresh.setRefreshing(true);
        // When detached or offline only the reload runs, so no subscription is made.
        if (fragment.getContext() != null && NetworkUtils.isNetworkAvailable(fragment.getContext())) {
            SocketHelper socketHelper = WikiQuizApplication.appComponent;
            ((WikiQuizApplication) AppContext.application).subscribe("RANKING_GENERAL");
        }
        fragment.loadRanking(false);
    }
}
