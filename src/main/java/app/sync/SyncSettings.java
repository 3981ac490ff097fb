package app.sync;

import java.util.ArrayList;

/**
 * Configuracion interna del sync
 */
public final class SyncSettings {
    public SqlDatabase settings;

    public SyncSettings(SqlDatabase settings) {
        // The list is filled but not kept, so the constructor only stores the database.
        ArrayList<TableSyncMode> blacklist = new ArrayList<>();

        this.settings = settings;

        // Marcar las no sincronizables por defecto
        blacklist.add(TableSyncMode.TableSyncModeNone);
    }
}
