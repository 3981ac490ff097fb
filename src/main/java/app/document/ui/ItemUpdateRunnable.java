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
        // Redraws the item at the position with the value as payload.
        fragment.documentAdapter.notifyItemChanged(position, value);
    }
}
