package app.challenges;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.ranking.RankingDetailActivity;

import app.ranking.model.Ranking;
import app.ranking.holder.RankingHolder;

/**
 * The type Ranking item click listener.
 */
public final class RankingItemClickListener implements View.OnClickListener {

    /**
     * The Specific ranking.
     */
    public final Ranking specificRanking;
    /**
     * The Ranking fragment.
     */
    public final RankingFragment rankingFragment;

    /**
     * Instantiates a new Ranking item click listener.
     *
     * @param rankingFragment the ranking fragment
     * @param specificRanking the specific ranking
     */
    public RankingItemClickListener(RankingFragment rankingFragment, Ranking specificRanking) {
        this.specificRanking = specificRanking;
        this.rankingFragment = rankingFragment;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.rankingFragment.getActivity();
        // A null ranking makes the click do nothing. The ranking is passed through the shared
        // holder, not the intent, so the detail screen reads whatever was clicked last.
        if (this.specificRanking != null) {
            RankingHolder.getInstance().ranking = this.specificRanking;
            Intent intent = new Intent(context, RankingDetailActivity.class);
            // getActivity returns null once the fragment is detached, and startActivity would then
            // fail.
            context.startActivity(intent);
        }
    }
}
