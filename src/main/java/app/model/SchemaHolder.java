/*
 * Each new SchemaHolder becomes the static current one that FolderRecord binds to when
 * constructed.
 */
package app.model;

public final class SchemaHolder extends QuestionCategoryTable {
    public static SchemaHolder current;

    public SchemaHolder() {
        current = this;
    }
}
