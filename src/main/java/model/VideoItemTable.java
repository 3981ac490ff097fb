/*
 * Exposes the theme background table's image and parent id columns as url and parentColumn. It
 * keeps the latest constructed instance in a static field, and the cursor and ordering methods
 * forward to inherited helpers.
 */
package model;

import android.database.Cursor;

import app.model.ThemeBackgroundTableBase;
import app.sync.Column;
import app.sync.SyncRecord;

/**
 * The background image table under the names that the login screens read; SettingsTable is its
 * instance.
 */
public abstract class VideoItemTable extends ThemeBackgroundTableBase {
    public static VideoItemTable instance;
    public final Column url = imageColumn;
    public final Column parentColumn = themeBackgroundIdColumn;

    public VideoItemTable() {
        super();
        // Each construction overwrites instance, so only the most recent table can be reached
        // through it.
        instance = this;
    }

    /**
     * A cursor row counts as readable only when hasIdValue finds its id under the alias.
     */
    public final boolean canRead(Cursor cursor, String alias) { return hasIdValue(cursor, alias); }
    public final void fillFromCursor(SyncRecord record, Cursor cursor, String alias) { fillFields(record, cursor, alias); }
    public final String getOrderBy() { return orderClause(); }
}
