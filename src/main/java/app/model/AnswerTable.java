package app.model;

/**
 * All behaviour comes from LinkedRecordBase.
 */
public final class AnswerTable extends LinkedRecordBase {
    /** Links the question by id; a null id clears the link. */
    public final void setQuestion(Long id) {
        fieldValues.put(linkColumns.questionIdColumn, id == null ? null : new app.sync.ResolvableId(id, QuestionTableHolder.instance));
    }

    /** Links the question category by id; a null id clears the link. */
    public final void setCategoryId(Long id) {
        fieldValues.put(linkColumns.questionCategoryIdColumn, id == null ? null : new app.sync.ResolvableId(id, SchemaHolder.current));
    }
}
