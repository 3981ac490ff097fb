/*
 * Hides the progress view of the given RankingDetailGroupActivity when run, setting it to GONE so
 * it takes no layout space.
 */
package ranking.detail;

import android.view.View;

import com.zenmeren.wikiquiz.ranking.RankingDetailGroupActivity;

public final class HideProgressRunnable implements Runnable {
    public final RankingDetailGroupActivity activity;

    public HideProgressRunnable(RankingDetailGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progress.setVisibility(View.GONE);
    }
}
