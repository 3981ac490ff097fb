/*
 * Each construction replaces instance, so it points at the last table made and is null before
 * then.
 */
package app.model;

/**
 * The QuestionQuestionCategoryTable of the schema, published through the static instance on construction.
 */
public final class ColumnSchema extends QuestionQuestionCategoryTable {
    public static ColumnSchema instance;

    public ColumnSchema() {
        instance = this;
    }
}
