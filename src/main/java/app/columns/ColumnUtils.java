package app.columns;

import app.sync.Column;

/**
 * Column helpers of the table definitions.
 */
public final class ColumnUtils {
    /**
     * The local-path partner of a document column: a copy of it that the caller then renames and
     * retypes, and adds to the table itself.
     */
    public static Column createLocalPathColumn(Column source) {
        Column column = new Column();
        column.columnName = source.columnName;
        column.displayName = source.displayName;
        column.type = source.type;
        column.length = source.length;
        column.ownTable = source.ownTable;
        column.required = source.required;
        column.generatedKey = source.generatedKey;
        column.defaultValue = source.defaultValue;
        return column;
    }

    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
