package app.challenges;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.holder.AppContext;
import app.socket.SocketHelper;
import app.util.NetworkUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;

/**
 * Swipe refresh: when online, resubscribes to the general ranking, then reloads.
 */
public final class RefreshListener implements SwipeRefreshLayout.h_2 {
    public final RankingFragment fragment;

    public RefreshListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        fragment.swipeRefreshLayout.setRefreshing(true);
        if (fragment.C() != null && NetworkUtils.isNetworkAvailable(fragment.C())) {
            SocketHelper socketHelper = WikiQuizApplication.socketHelper;
            ((WikiQuizApplication) AppContext.application).subscribe("RANKING_GENERAL");
        }
        // Reloading happens even when offline or detached.
        fragment.loadRanking(false);
    }
}
