/*
 * Does the same as ReviewClickListener: on each click the course's first section document goes to
 * the holder's adapter with the false flag, and the two classes differ only in name.
 */
package app.ui.list;

import android.view.View;

import app.loading.SmartListAdapter;
import app.model.Course;

/** Starts a course that nothing has been seen of: opens its first document. */
public final class StartCourseClickListener implements View.OnClickListener {
    public final PathViewHolder holder;
    public final Course item;

    public StartCourseClickListener(PathViewHolder holder, Course item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ((SmartListAdapter) holder.listener).openSectionItem(item.getFirstSectionDocument(), false);
    }
}
