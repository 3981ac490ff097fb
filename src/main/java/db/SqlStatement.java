/*
 * Forwards binding and execution to the wrapped SQLiteStatement; values are bound by position
 * before execute, which runs the statement without returning rows.
 */
package db;

import android.database.sqlite.SQLiteStatement;

/**
 * A precompiled SQLite statement of SqlDatabase, bound by one-based position.
 */
public final class SqlStatement {
    public SQLiteStatement statement;

    public SqlStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public final void bindLong(int position, long value) {
        statement.bindLong(position, value);
    }

    public final void bindString(int position, String value) {
        statement.bindString(position, value);
    }

    public final void execute() {
        statement.execute();
    }
}
