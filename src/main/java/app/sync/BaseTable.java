package app.sync;

import android.database.Cursor;

/**
 * Tabla que no construye entidades a partir de un cursor
 */
public abstract class BaseTable extends DataTable {
    /**
     * Always returns null, so tables of this kind never turn cursor rows into entities.
     */
    @Override
    public final SyncRecord newEntity(Cursor source, String prefix) {
        return null;
    }
}
