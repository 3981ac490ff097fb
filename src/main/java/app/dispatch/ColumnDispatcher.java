/*
 * Example: addColumn(t, c) adds c to t and returns a fresh Column, so the next definition in the
 * chain starts blank.
 */
package app.dispatch;

import app.sync.Column;
import app.sync.DataTable;

/**
 * Adds a column to a table and hands back a new blank column, so a table can define its columns
 * as a chain.
 */
public final class ColumnDispatcher {

    private ColumnDispatcher() {
    }

    public static Column addColumn(DataTable table, Column column) {
        table.addField(column);
        return new Column();
    }
}
