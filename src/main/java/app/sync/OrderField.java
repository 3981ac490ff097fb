package app.sync;

/**
 * A default sort entry of a DataTable (DataTable.orderFields), its column and direction; no table
 * defines one yet.
 */
public final class OrderField {
    public Column column;
    public boolean ascending;
}
