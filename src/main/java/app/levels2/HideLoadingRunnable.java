/*
 * Runnable that switches the levels screen from its progress container to its recycler view.
 */
package app.levels2;

import android.view.View;

import com.zenmeren.wikiquiz.levels.LevelsActivity;

public final class HideLoadingRunnable implements Runnable {
    public final LevelsActivity activity;

    public HideLoadingRunnable(LevelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // INVISIBLE rather than GONE keeps the container's layout space.
        activity.progressContainer.setVisibility(View.INVISIBLE);
        activity.recyclerView.setVisibility(View.VISIBLE);
    }
}
