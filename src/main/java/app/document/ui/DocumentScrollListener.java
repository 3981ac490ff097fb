/*
 * Asks for the next page of a DocumentFragment's folder when a downward scroll reaches the end of
 * the list.
 */
package app.document.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class DocumentScrollListener extends RecyclerView.OnScrollListener {
    public final DocumentFragment owner;

    public DocumentScrollListener(DocumentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // No up scrolling
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            int currently = owner.folder.getDocumentList().size() + owner.folder.getFolderList().size();
            int total = owner.folder.totalDocumentChildren + owner.folder.totalFolderChildren;
            // Another page is requested only while fewer items are held than the totals, for
            // example 20 of 35. isFirstLoad blocks repeat requests until DocumentLoadRunnable sets
            // it back to true.
            if (currently < total && owner.isFirstLoad) {
                owner.isFirstLoad = false;
                owner.savedScrollPosition++;
                owner.folderListener.onIdChanged(owner.folder.getFolderId(), owner.savedScrollPosition);
            }
        }
    }
}
