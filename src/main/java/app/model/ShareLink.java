package app.model;

/**
 * Concrete ActivityBase, the record that its table reads and its parcel creator builds.
 */
public final class ShareLink extends ActivityBase {
    public ShareLink() {
    }
}
