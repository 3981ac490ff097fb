/*
 * Click handler that forwards every click to the list activity's onBackPressed, so the view acts
 * like the Back key.
 */
package app.lists.swipe;

import android.view.View;

import com.zenmeren.wikiquiz.lists.ListActivity;

public final class BackClickListener implements View.OnClickListener {
    public final ListActivity activity;

    public BackClickListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
