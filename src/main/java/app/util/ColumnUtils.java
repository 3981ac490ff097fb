/*
 * Makes a new Column and copies nine fields one by one from the source; any other fields keep a
 * new Column's defaults. Object values are shared by reference, but changing the copy's own fields
 * leaves the source alone. Every other method is another name for copyColumn.
 */
package app.util;

import app.sync.Column;

/**
 * Builds the companion column that holds the local file path of a media column, as a copy of that
 * column which the table then renames and retypes.
 */
public final class ColumnUtils {

    private ColumnUtils() {
    }

    public static Column copyColumn(Column source) {
        Column column = new Column();
        column.table = source.table;
        column.columnName = source.columnName;
        column.displayName = source.displayName;
        column.type = source.type;
        column.length = source.length;
        column.defaultValue = source.defaultValue;
        column.required = source.required;
        column.ownTable = source.ownTable;
        column.generatedKey = source.generatedKey;
        return column;
    }

    public static Column cloneColumn(Column source) {
        return copyColumn(source);
    }

    public static Column newColumn(Column source) {
        return copyColumn(source);
    }

    public static Column nextColumn(Column source) {
        return copyColumn(source);
    }

    public static Column createLocalPathColumn(Column source) {
        return copyColumn(source);
    }
}
