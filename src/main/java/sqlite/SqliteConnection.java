/*
 * Wraps one SQLiteDatabase handle and passes raw queries straight to it.
 */
package sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The open SQLite database under SqlDatabase.
 */
public final class SqliteConnection {
    public SQLiteDatabase database;

    public SqliteConnection(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * The strings in args replace the ? marks of sql in order; the caller owns the returned Cursor
     * and must close it.
     */
    public final Cursor rawQueryStrings(String sql, String[] args) {
        return database.rawQuery(sql, args);
    }

    /**
     * Called when the outermost transaction has ended; SQLite has then written or rolled back
     * everything, so nothing is left pending here.
     */
    public final void onTransactionsClosed() {
    }
}
