/*
 * Reads the adapter's context at click time and passes the shared document to DocumentNavigator's
 * checked open, with every other argument fixed.
 */
package app.chat;

import android.view.View;

import app.document.DocumentNavigator;
import app.model.ContentItem;

/**
 * Opens the document that a chat message shares.
 */
public final class DocumentClickListener implements View.OnClickListener {
    public final ChatMessageAdapter adapter;
    public final ContentItem document;

    public DocumentClickListener(ChatMessageAdapter adapter, ContentItem document) {
        this.adapter = adapter;
        this.document = document;
    }

    @Override
    public final void onClick(View view) {
        DocumentNavigator.INSTANCE.openDocumentChecked(adapter.context, document, -1, 0, 0, false, null, false, false, false);
    }
}
