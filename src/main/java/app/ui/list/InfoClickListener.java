/*
 * Click handler for a document row's view button. It reads holder.document at click time, so a
 * rebound holder opens its current document, and calls openItem with zeros and null.
 */
package app.ui.list;

import android.view.View;

import app.loading.SmartListAdapter;

public final class InfoClickListener implements View.OnClickListener {
    public final DocumentItemHolder holder;
    public final DocumentViewHolder.DocumentCallbacks listener;

    public InfoClickListener(DocumentItemHolder holder, DocumentViewHolder.DocumentCallbacks listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        ((SmartListAdapter)listener).openItem(holder.document, 0, 0, null);
    }
}
