/*
 * Slide record that adds a check of the media kind on ContentRecordBase's flags; null flags give
 * false, with no unboxing of null.
 */
package app.model;

/**
 * Concrete ContentRecordBase, the record that its table reads and its parcel creator builds.
 */
public final class Slide extends ContentRecordBase {
    public Slide() {
    }

    /** Whether the slide's media is audio (type 3); type 4 is video. */
    public final boolean isLoopEnabled() { return getFlags() != null && getFlags() == 3; }
}
