package app.model;

/**
 * Concrete QuestionEntity, the record that its table reads and its parcel creator builds.
 */
public final class QuestionRecord extends QuestionEntity {
    public QuestionRecord() {
    }
}
