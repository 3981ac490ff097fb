/*
 * Callback that receives the id and URL of the image the user picked.
 */
package app.images;

/**
 * A screen that lists external images and acts on the one the user taps.
 */
public interface ImagesView {

    void onAssetSelected(String id, String url);
}
