/*
 * Opens a feed item's document with the MAKE_COMMENT label after marking the item read and
 * redrawing its row. It follows the same steps as type 0 of ActionClickListener, but hands the
 * label on: directly when the document is cached, otherwise through the adapter.
 */
package app.lists.swipe;

import android.view.View;

import app.document.DocumentNavigator;

import app.document.ui.DocumentDataManager;

import app.model.ContentItem;

import com.zenmeren.wikiquiz.lists.FeedAdapter;

public final class CommentClickListener implements View.OnClickListener {
    public final FeedAdapter.FeedViewHolder holder;

    public CommentClickListener(FeedAdapter.FeedViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // This check runs before isRead is set, so the open callback fires only on the first
        // click.
        if (!holder.item.isRead) {
            ((FeedAdapter.GenericItemListener) holder.adapter.context).onGenericItemOpened(holder.item.id);
        }
        holder.item.isRead = true;
        holder.adapter.notifyItemChanged(holder.position);
        long docId = holder.item.userId;
        ContentItem document = DocumentDataManager.getInstance().getDocument(docId);
        if (document != null) {
            DocumentNavigator.openDocumentChecked(holder.adapter.context, document, -1, 0, 0, false, "MAKE_COMMENT", false, false, false);
        } else {
            // The label is stored on the adapter before the request, since only the adapter is
            // passed along.
            holder.adapter.sourceLabel = "MAKE_COMMENT";
            holder.adapter.awaitingItem = false;
            DocumentDataManager.getInstance().requestDocument(docId, holder.adapter);
        }
    }
}
