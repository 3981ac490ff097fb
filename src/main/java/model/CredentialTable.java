/*
 * Exposes the user table's username and password columns under credential names. It records the
 * latest constructed table in a static field, which Credential reads. The cursor and order methods
 * forward to the user table's inherited helpers.
 */
package model;

import android.database.Cursor;

import app.model.UserTable;
import app.sync.Column;
import app.sync.SyncRecord;

/**
 * The stored users' credentials: the user table, looked up by username; SectionTable is its
 * instance.
 */
public abstract class CredentialTable extends UserTable {
    public static CredentialTable instance;
    /**
     * These initializers run after UserTable's construction, so they copy the inherited column
     * references as they stand at that point.
     */
    public final Column keyColumn = usernameColumn;
    public final Column password = passwordColumn;

    public CredentialTable() {
        super();
        // Each new table replaces the static instance, so the last one constructed wins.
        instance = this;
    }

    public final boolean canRead(Cursor cursor, String alias) { return hasIdValue(cursor, alias); }
    public final void fillFromCursor(SyncRecord record, Cursor cursor, String alias) { fillFields(record, cursor, alias); }
    public final String getOrderBy() { return orderClause(); }
}
