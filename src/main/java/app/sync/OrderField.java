package app.sync;

/**
 * A default sort entry of a DataTable (DataTable.orderFields); no table defines one yet.
 */
public final class OrderField {
}
