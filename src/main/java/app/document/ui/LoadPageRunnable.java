package app.document.ui;

/**
 * Defers loadPage for one page id, always passing 0 as the second argument.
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
        // The second argument passed to loadPage is always 0.
        presenter.loadPage(pageId, 0);
    }
}
