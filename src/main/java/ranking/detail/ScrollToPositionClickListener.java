/*
 * Scrolls a RankingDetailGroupActivity's list to the index equal to the user position in the
 * standings captured when the listener was created, with no offset applied.
 */
package ranking.detail;

import android.view.View;

import com.zenmeren.wikiquiz.ranking.RankingDetailGroupActivity;

import app.ranking.model.RankingStandings;

public final class ScrollToPositionClickListener implements View.OnClickListener {
    public final RankingDetailGroupActivity activity;
    public final RankingStandings category;

    public ScrollToPositionClickListener(RankingDetailGroupActivity activity, RankingStandings category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        activity.rankingList.smoothScrollToPosition(category.userPosition.intValue());
    }
}
