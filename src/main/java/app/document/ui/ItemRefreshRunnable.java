/*
 * Wraps a redraw of one adapter row at a position fixed at construction, so the redraw can be
 * posted and run later.
 */
package app.document.ui;

public final class ItemRefreshRunnable implements Runnable {
    public final int position;
    public final DocumentFragment fragment;

    public ItemRefreshRunnable(DocumentFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override public final void run() {
        fragment.documentAdapter.notifyItemChanged(position);
    }
}
