/*
 * Adds nothing to RelatedRecord; its no-argument constructor lets tables instantiate it.
 */
package app.model;

/**
 * Concrete RelatedRecord, the record that its table reads and its parcel creator builds.
 */
public final class FolderSummary extends RelatedRecord {
    public FolderSummary() {
    }
}
