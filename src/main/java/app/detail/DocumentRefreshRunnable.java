/*
 * Re-reads the activity's document from DocumentDataManager by id and applies the change. Nothing
 * happens when the activity has no document or the manager returns null.
 */
package app.detail;

import app.document.ui.DocumentDataManager;
import app.model.ContentItem;
import app.comments.DetailsFragment;

public final class DocumentRefreshRunnable implements Runnable {
    public final DocumentDetailActivity.RefreshDocReceiver holder;

    public DocumentRefreshRunnable(DocumentDetailActivity.RefreshDocReceiver holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (holder.activity.document != null) {
            ContentItem changedDoc = DocumentDataManager.getInstance().getDocument(holder.activity.document.getId());
            if (changedDoc != null) {
                // ARTICLE and URL documents replace the whole object and rebuild the bottom sheet
                // from savedState. Other types keep the existing object and copy only the name and
                // description.
                boolean difTypes = changedDoc.getType().equals("ARTICLE") || changedDoc.getType().equals("URL");
                if (difTypes) {
                    holder.activity.document = changedDoc;
                    holder.activity.onDocumentReloaded();
                    holder.activity.setupBottomSheet(holder.activity.savedState);
                    return;
                }
                holder.activity.document.setName(changedDoc.getName());
                holder.activity.document.setDescription(changedDoc.getDescription());
                DetailsFragment infoFragment = holder.activity.detailController.bottomSheet.infoFragment;
                // The info fragment reloads its icon from its own document field and redraws its
                // tags.
                infoFragment.loadImage(infoFragment.document.getIcon());
                infoFragment.showTags();
            }
        }
    }
}
