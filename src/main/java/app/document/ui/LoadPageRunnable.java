package app.document.ui;

/**
 * Defers loadDocuments for one page id, always passing 0 as the second argument.
 */
public final class LoadPageRunnable implements Runnable {
    public final DocumentManagerFragment presenter;
    public final long pageId;

    public LoadPageRunnable(DocumentManagerFragment presenter, long pageId) {
        this.presenter = presenter;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        // The second argument passed to loadDocuments is always 0.
        presenter.loadDocuments(pageId, 0, false);
    }
}
