/*
 * Click handler that opens its bound item through the callbacks cast to SmartListAdapter. Unlike
 * the other click listeners in this package, it passes "MAKE_COMMENT" as the last argument instead
 * of null.
 */
package app.ui.list;

import android.view.View;

import app.loading.SmartListAdapter;
import app.model.ContentItem;

public final class CommentClickListener implements View.OnClickListener {
    public final DocumentViewHolder.DocumentCallbacks listener;
    public final ContentItem item;

    public CommentClickListener(DocumentViewHolder.DocumentCallbacks listener, ContentItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ((SmartListAdapter)listener).openItem(item, 0, 0, "MAKE_COMMENT");
    }
}
