package app.detail;

/**
 * The detail screen's controller as its bottom sheet sees it (DocumentDetailsView).
 */
public interface DetailsListener {
}
