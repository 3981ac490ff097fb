/*
 * A click casts the holder's listener to SmartListAdapter and opens this row's item with the false
 * flag. That listener must be that adapter, or the cast throws ClassCastException.
 */
package app.ui.list;

import android.view.View;

import app.loading.SmartListAdapter;
import app.model.ContentItem;

/** Goes on with a course: opens the next item that it shows. */
public final class ContinueClickListener implements View.OnClickListener {
    public final PathViewHolder holder;
    public final ContentItem item;

    public ContinueClickListener(PathViewHolder holder, ContentItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ((SmartListAdapter) holder.listener).openSectionItem(item, false);
    }
}
