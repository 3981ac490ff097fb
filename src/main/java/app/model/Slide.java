package app.model;

/**
 * Concrete ContentRecordBase, the record that its table reads and its parcel creator builds.
 */
public final class Slide extends ContentRecordBase {
    public Slide() {
    }
}
