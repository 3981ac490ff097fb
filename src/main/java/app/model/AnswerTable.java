package app.model;

/**
 * All behaviour comes from LinkedRecordBase.
 */
public final class AnswerTable extends LinkedRecordBase {
}
