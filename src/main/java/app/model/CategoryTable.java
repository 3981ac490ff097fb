/*
 * Concrete WorldLocaleTable whose constructor publishes each new instance through a static field.
 */
package app.model;

public final class CategoryTable extends WorldLocaleTable {
    public static CategoryTable categoryTableInstance;

    public CategoryTable() {
        CategoryTable.categoryTableInstance = this;
    }
}
