/*
 * Re-enables a gallery item's image and placeholder after they were disabled on tap;
 * GalleryImageAdapter posts it with a delay.
 */
package app.adapter;

public final class EnableButtonsRunnable implements Runnable {
    public final GalleryImageAdapter.GalleryImageHolder holder;

    public EnableButtonsRunnable(GalleryImageAdapter.GalleryImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.image.setEnabled(true);
        this.holder.placeholder.setEnabled(true);
    }
}
