package app.document.ui;

public final class ItemUpdateRunnable implements Runnable {
    public final int position;
    public final String value;
    public final DocumentFragment fragment;

    public ItemUpdateRunnable(DocumentFragment fragment, int position, String value) {
        this.fragment = fragment;
        this.position = position;
        this.value = value;
    }

    @Override public final void run() {
        // Passes the position and value to the adapter's item listener.
        fragment.documentAdapter.itemListener.onItemChanged(position, value);
    }
}
