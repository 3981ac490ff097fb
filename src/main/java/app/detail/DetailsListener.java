package app.detail;

/**
 * The detail screen's controller as its bottom sheet sees it.
 */
public interface DetailsListener {
    void onStop2();
}
