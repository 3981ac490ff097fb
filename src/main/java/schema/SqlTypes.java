/*
 * Maps an integer storage code to a SQLite column type name by range checks.
 */
package schema;

/**
 * SQLite column type for a column's storage code: 1 to 3 (numbers, flags, ids) are INTEGER, 4 and
 * 5 REAL, the rest TEXT.
 */
public final class SqlTypes {
    public static String typeName(int storage) {
        // For example 2 gives INTEGER and 5 gives REAL, while 0, negatives and 6 or more fall
        // through to TEXT.
        if (storage >= 1 && storage <= 3) {
            return "INTEGER";
        } else if (storage == 4 || storage == 5) {
            return "REAL";
        }
        return "TEXT";
    }
}
