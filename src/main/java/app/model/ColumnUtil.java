/*
 * Adds a column to a table's fields and returns a new, separate Column object.
 */
package app.model;

import app.sync.Column;

public final class ColumnUtil {
    public static Column registerColumn(final ExternalContentTable externalContentTable, final Column column) {
        externalContentTable.addField(column);
        return new Column();
    }
}
