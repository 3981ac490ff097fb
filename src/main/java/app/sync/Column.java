/*
 * Holds the metadata of one table column, set through its setters, and derives SQL names from it:
 * the table-qualified name and per-table aliases, which are built once and then cached.
 */
package app.sync;

import java.util.HashMap;

/**
 * Describe una columna de una tabla
 */
public final class Column {
    /**
     * Cache of aliases keyed by table name, filled lazily by makeAlias.
     */
    public HashMap<String, String> aliases = new HashMap<>();
    public boolean required;
    public boolean ownTable;
    public String columnName;
    // The column name as the table registered it (see DataTable.addField).
    public String name;
    public String displayName;
    public int type;
    public int length;
    public Long defaultValue;
    // Schema version that added the column; the upgrade adds columns newer than the stored one.
    public Long sinceVersion;

    public DataTable table;

    public boolean generatedKey;

    /**
     * Builds the alias as table name, underscore, column name, e.g. table "orders" and column "id"
     * give "orders_id"; the first result for each table is cached, so a later setColumnName does
     * not change it.
     */
    public final String makeAlias(String tableName) {
        String alias = aliases.get(tableName);

        if (alias == null) {
            alias = String.format("%s_%s", tableName, columnName);
            aliases.put(tableName, alias);
        }

        return alias;
    }

    public final String getQualifiedName() {
        // Needs table to be set; yields e.g. "orders.id".
        return table.tableName + "." + columnName;
    }

    public final void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final void setOwnTable(boolean ownTable) {
        this.ownTable = ownTable;
    }

    public final void setRequired(boolean required) {
        this.required = required;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setDefaultValue(Long defaultValue) {
        this.defaultValue = defaultValue;
    }

    public final void setVersion(long version) {
        this.sinceVersion = version;
    }

    public final void setLength(int length) {
        this.length = length;
    }

    public final void setGeneratedKey(boolean value) {
        this.generatedKey = value;
    }

    @Override
    public final String toString() {
        // Shows the display name, which stays null unless one was set.
        return this.displayName;
    }
}
