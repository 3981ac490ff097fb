/*
 * Shows a publish progress dialog for the given document id unless the item's content type is a
 * path. The dialog is stored in the fragment so it can be reached later.
 */
package app.document.ui;

import app.model.ContentItem;

import content.ContentType;

import ui.dialog.PublishProgressDialog;

public final class ShowDialogRunnable implements Runnable {
    public final long docId;
    public final ContentItem document;
    public final DocumentFragment fragment;

    public ShowDialogRunnable(DocumentFragment fragment, ContentItem document, long docId) {
        this.fragment = fragment;
        this.document = document;
        this.docId = docId;
    }

    @Override public final void run() {
        if (!document.getContentType().equals(ContentType.PATH)) {
            (fragment.progressDialog = PublishProgressDialog.show(fragment.getContext(), docId)).show();
        }
    }
}
