package app.model;

import app.sync.Column;

public final class TableColumnHelper {

    /**
     * Adds the given column to the table and returns a new blank Column, so a caller can define
     * the next column in a chain.
     */
    public static Column addColumn(ThemeTable table, Column column) {
        table.addField(column);
        return new Column();
    }

}
