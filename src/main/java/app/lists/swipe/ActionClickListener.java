/*
 * Click handler with two behaviours chosen by actionType. Type 0 marks a feed item read, redraws
 * its row and opens its document, requesting the document through the adapter when none is cached.
 * Any other value shows a ChangePasswordDialog for a ProfileActivity.
 */
package app.lists.swipe;

import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import app.ui.listeners.ChangePasswordDialog;

import app.document.ui.DocumentDataManager;

import app.model.ContentItem;

import app.document.DocumentNavigator;

import com.zenmeren.wikiquiz.lists.FeedAdapter;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionType;
    /**
     * Must be a FeedAdapter.FeedViewHolder for type 0 and a ProfileActivity for any other type, as
     * the casts in onClick require.
     */
    public final Object target;

    public ActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (actionType) {
            case 0:
                FeedAdapter.FeedViewHolder holder = (FeedAdapter.FeedViewHolder) target;
                // The first-open callback must run before isRead is set, or it would never fire.
                // The adapter's context must implement GenericItemListener.
                if (!holder.item.isRead) {
                    ((FeedAdapter.GenericItemListener) holder.adapter.context).onGenericItemOpened(holder.item.id);
                }
                holder.item.isRead = true;
                holder.adapter.notifyItemChanged(holder.position);
                // The document id is read from the item's userId field.
                long docId = holder.item.userId;
                ContentItem document = DocumentDataManager.getInstance().getDocument(docId);
                if (document != null) {
                    DocumentNavigator.openDocumentChecked(holder.adapter.context, document, -1, 0, 0, false, null, false, false, false);
                } else {
                    // With no cached document, the adapter gets a null source label, unlike the
                    // comment path, and is passed as the receiver of the request.
                    holder.adapter.sourceLabel = null;
                    holder.adapter.awaitingItem = false;
                    DocumentDataManager.getInstance().requestDocument(docId, holder.adapter);
                }
                break;
            default:
                ProfileActivity profile = (ProfileActivity) target;
                new ChangePasswordDialog(profile).show();
                break;
        }
    }
}
