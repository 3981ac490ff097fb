package app.adapter;

/**
 * Enables the holder's image again after the carousel's delay on clicks.
 */
public final class EnableRunnable implements Runnable {
    public final GalleryAdapter.GalleryViewHolder holder;

    @Override
    public final void run() {
        this.holder.image.setEnabled(true);
    }

    public EnableRunnable(GalleryAdapter.GalleryViewHolder holder) {
        this.holder = holder;
    }
}
