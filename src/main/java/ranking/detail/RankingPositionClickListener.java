/*
 * Handles taps on the user's position. When the user's row is already loaded, it scrolls the
 * fragment's list to it. Otherwise it requests enough pages of 25 to reach the row and leaves the
 * position pending, so onSuccess scrolls there once the rows arrive.
 */
package ranking.detail;

import android.view.View;

import app.ranking.model.RankingStandings;

public final class RankingPositionClickListener implements View.OnClickListener {
    public final RankingDetailFragment fragment;
    public final RankingStandings category;

    public RankingPositionClickListener(RankingDetailFragment fragment, RankingStandings category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        int listItemCount = fragment.adapter != null ? fragment.adapter.getCount() : 0;
        int userPosition = category.userPosition.intValue();
        if (userPosition <= listItemCount) {
            // Lands one row above the user's row, e.g. position 10 scrolls to index 8.
            fragment.rankingList.smoothScrollToPositionFromTop(
                    userPosition - (userPosition > 1 ? 2 : 1), 0);
        } else {
            // Request enough pages of 25 to reach the user's position
            int positionBlock = (userPosition - listItemCount) / 25 + 1;
            int requestSize = positionBlock * 25;
            fragment.pendingScrollPosition = userPosition;
            RankingDetailFragment.requestRanking(fragment, requestSize);
        }
    }
}
