package app.cache;

/**
 * Receives a cache's hit, miss and put events through the cache listeners.
 */
public interface ColumnType {
}
