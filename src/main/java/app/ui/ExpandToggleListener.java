/*
 * Expands the activity's tag list when clicked. The list's height becomes WRAP_CONTENT, so it
 * measures to fit every chip, and the toggle text is removed from layout with GONE, so it can't be
 * pressed twice.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmeren.wikiquiz.utils.ExternalAssetActivity;

/** "See all topics": lets the topic list take the height of all its chips and hides the link. */
public final class ExpandToggleListener implements View.OnClickListener {
    public final ExternalAssetActivity activity;
    public final TextView toggleText;

    public ExpandToggleListener(ExternalAssetActivity activity, TextView toggleText) {
        this.activity = activity;
        this.toggleText = toggleText;
    }

    @Override
    public void onClick(View v) {
        // getLayoutParams returns the view's live params, and setLayoutParams passes the change
        // back so that the list is laid out again at its new height.
        ViewGroup.LayoutParams params = activity.tagRecyclerView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        activity.tagRecyclerView.setLayoutParams(params);
        toggleText.setVisibility(View.GONE);
    }
}
