/*
 * Ends a load by hiding the loading state of the top DocumentFragment, when the documents list has
 * a non-null last entry, and then of the presenter itself.
 */
package app.document.ui;

public final class PostLoadRunnable implements Runnable {
    public final DocumentManagerFragment presenter;

    public PostLoadRunnable(DocumentManagerFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.documents != null && presenter.documents.size() > 0
                && presenter.documents.get(presenter.documents.size() - 1) != null) {
            presenter.documents.get(presenter.documents.size() - 1).hideLoading();
        }

        presenter.hideLoading();
    }
}
