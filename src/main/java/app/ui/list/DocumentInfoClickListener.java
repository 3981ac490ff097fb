/*
 * On click, opens the holder's document through the list adapter with no action; the document is
 * read at click time, and the callback is cast, so it must be a SmartListAdapter.
 */
package app.ui.list;

import android.view.View;

import app.loading.SmartListAdapter;

public final class DocumentInfoClickListener implements View.OnClickListener {

    public final DocumentStatsHolder holder;
    public final DocumentViewHolder.DocumentCallbacks actionCallback;

    public DocumentInfoClickListener(DocumentStatsHolder holder, DocumentViewHolder.DocumentCallbacks actionCallback) {

        this.holder = holder;
        this.actionCallback = actionCallback;
    }

    @Override
    public final void onClick(View v) {
        ((SmartListAdapter) actionCallback).openItem(this.holder.document, 0, 0, null);
    }

}
