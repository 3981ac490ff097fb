/*
 * Runnable that ends the level screen's loading state through hideLoading2, then makes its
 * recycler view visible.
 */
package app.levels2;

import android.view.View;

import com.zenmeren.wikiquiz.levels.MyLevelActivity;

public final class ShowContentRunnable implements Runnable {
    public final MyLevelActivity activity;

    public ShowContentRunnable(MyLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading2();
        activity.recyclerView.setVisibility(View.VISIBLE);
    }
}
