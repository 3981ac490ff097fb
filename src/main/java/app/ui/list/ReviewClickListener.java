/*
 * Each click asks the course for its first section document again and opens it with the false
 * flag, through the holder's listener cast to SmartListAdapter.
 */
package app.ui.list;

import android.view.View;

import app.loading.SmartListAdapter;
import app.model.Course;

/** Reviews a finished course from its start: opens its first document again. */
public final class ReviewClickListener implements View.OnClickListener {
    public final PathViewHolder holder;
    public final Course item;

    public ReviewClickListener(PathViewHolder holder, Course item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ((SmartListAdapter) holder.listener).openSectionItem(item.getFirstSectionDocument(), false);
    }
}
