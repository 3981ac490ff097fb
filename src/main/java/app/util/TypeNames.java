/*
 * Passes a table and a column to ColumnDispatcher.addColumn and returns the column it gives back.
 */
package app.util;

import app.dispatch.ColumnDispatcher;
import app.sync.Column;
import app.sync.DataTable;

/**
 * Adds a column to its table and returns the next blank one, as ColumnDispatcher does.
 */
public final class TypeNames {

    private TypeNames() {
    }

    public static Column addAndCreateNext(DataTable table, Column column) {
        return ColumnDispatcher.addColumn(table, column);
    }
}
