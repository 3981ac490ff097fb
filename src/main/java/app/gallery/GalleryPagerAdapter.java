package app.gallery;

/**
 * An adapter that shows a gallery page by page; ImageGalleryRecyclerView reports its settled page.
 */
public interface GalleryPagerAdapter {
}
