/*
 * Concrete QuizTableDefinition; each construction replaces the instance that ItemBase records bind
 * to.
 */
package app.model;

public final class ItemTable extends QuizTableDefinition {
    public static ItemTable itemTableInstance;

    public ItemTable() {
        ItemTable.itemTableInstance = this;
    }

}
