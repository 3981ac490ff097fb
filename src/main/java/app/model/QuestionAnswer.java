package app.model;

/**
 * Concrete PageRecord, the record that its table reads and its parcel creator builds.
 */
public final class QuestionAnswer extends PageRecord {
    public QuestionAnswer() {
    }
}
