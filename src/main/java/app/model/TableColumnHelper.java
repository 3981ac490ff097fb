/*
 * Adds the column to any DataTable and returns a fresh Column, not the added one.
 */
package app.model;

import app.sync.Column;
import app.sync.DataTable;

public final class TableColumnHelper {

    public static Column addColumn(DataTable table, Column column) {
        table.addField(column);
        return new Column();
    }

}
