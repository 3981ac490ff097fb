/*
 * Table definition for ranking_group, synced in read-write mode, that declares twelve columns and
 * turns cursor rows into PlaceholderScreen records. defineSchema creates each Column, stores it in
 * its public field and registers it with addField, then gives the table's created, id, updated and
 * deleted roles to four of those columns. readEntity and newEntity build a record only when the
 * cursor row has an id value and otherwise return null. The Column fields stay null until
 * defineSchema has run.
 */
package app.model;

import android.database.Cursor;
import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;

public abstract class RankingGroupTable extends DataTable {

    public Column useraltaColumn;
    public Column sinVersionColumn;
    public Column valueColumn;
    public Column pointsColumn;
    public Column fechaAltaColumn;
    public Column usermodColumn;
    public Column idColumn;
    public Column statusColumn;
    public Column fechaBajaColumn;
    public Column fechaModColumn;
    public Column userbajaColumn;
    public Column nameColumn;

    public RankingGroupTable() {
        tableName = "ranking_group";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        SyncRecord result = null;
        // Rows without an id yield null instead of an empty record, so callers must handle a null
        // result.
        if (hasIdValue(cursor, null)) {
            result = new PlaceholderScreen();
            fillFields(result, cursor, null);
        }
        return result;
    }

    @Override
    public final SyncRecord newEntity(Cursor cursor, String s) {
        SyncRecord result = null;
        if (hasIdValue(cursor, s)) {
            result = new PlaceholderScreen();
            fillFields(result, cursor, s);
        }
        return result;
    }

    /**
     * The table declares no relations to other tables.
     */
    @Override
    public final void defineRelations() {
    }

    @Override
    public final void defineSchema() {
        // The id column is the only one marked as a generated key, the only one with ownTable set,
        // and the only optional one; every other column is required.
        Column id = new Column();
        idColumn = id;
        id.columnName = "id";
        id.displayName = "oid";
        id.type = 3;
        id.length = 1;
        id.ownTable = true;
        id.required = false;
        id.generatedKey = true;
        addField(id);

        // name and value are set up identically apart from their names.
        Column name = new Column();
        nameColumn = name;
        name.columnName = "name";
        name.displayName = "name";
        name.type = 6;
        name.length = 8;
        name.ownTable = false;
        name.required = true;
        name.generatedKey = false;
        addField(name);

        Column value = new Column();
        valueColumn = value;
        value.columnName = "value";
        value.displayName = "value";
        value.type = 6;
        value.length = 8;
        value.ownTable = false;
        value.required = true;
        value.generatedKey = false;
        addField(value);

        Column points = new Column();
        pointsColumn = points;
        points.columnName = "points";
        points.displayName = "points";
        points.type = 2;
        points.length = 1;
        points.ownTable = false;
        points.required = true;
        points.generatedKey = false;
        addField(points);

        // status is declared like any other column here and is given the deleted role at the end
        // of defineSchema.
        Column status = new Column();
        statusColumn = status;
        status.columnName = "status";
        status.displayName = "status";
        status.type = 25;
        status.length = 6;
        status.ownTable = false;
        status.required = true;
        status.generatedKey = false;
        addField(status);

        Column useralta = new Column();
        useraltaColumn = useralta;
        useralta.columnName = "useralta";
        useralta.displayName = "useralta";
        useralta.type = 3;
        useralta.length = 1;
        useralta.ownTable = false;
        useralta.required = true;
        useralta.generatedKey = false;
        addField(useralta);

        Column usermod = new Column();
        usermodColumn = usermod;
        usermod.columnName = "usermod";
        usermod.displayName = "usermod";
        usermod.type = 3;
        usermod.length = 1;
        usermod.ownTable = false;
        usermod.required = true;
        usermod.generatedKey = false;
        addField(usermod);

        Column userbaja = new Column();
        userbajaColumn = userbaja;
        userbaja.columnName = "userbaja";
        userbaja.displayName = "userbaja";
        userbaja.type = 3;
        userbaja.length = 1;
        userbaja.ownTable = false;
        userbaja.required = true;
        userbaja.generatedKey = false;
        addField(userbaja);

        // The three fecha columns and sin_version share the same type and length settings.
        Column fechaalta = new Column();
        fechaAltaColumn = fechaalta;
        fechaalta.columnName = "fechaalta";
        fechaalta.displayName = "fechaalta";
        fechaalta.type = 1;
        fechaalta.length = 1;
        fechaalta.ownTable = false;
        fechaalta.required = true;
        fechaalta.generatedKey = false;
        addField(fechaalta);

        Column fechamod = new Column();
        fechaModColumn = fechamod;
        fechamod.columnName = "fechamod";
        fechamod.displayName = "fechamod";
        fechamod.type = 1;
        fechamod.length = 1;
        fechamod.ownTable = false;
        fechamod.required = true;
        fechamod.generatedKey = false;
        addField(fechamod);

        Column fechabaja = new Column();
        fechaBajaColumn = fechabaja;
        fechabaja.columnName = "fechabaja";
        fechabaja.displayName = "fechabaja";
        fechabaja.type = 1;
        fechabaja.length = 1;
        fechabaja.ownTable = false;
        fechabaja.required = true;
        fechabaja.generatedKey = false;
        addField(fechabaja);

        // sin_version is added last and gets no role below.
        Column sin_version = new Column();
        sinVersionColumn = sin_version;
        sin_version.columnName = "sin_version";
        sin_version.displayName = "sin_version";
        sin_version.type = 1;
        sin_version.length = 1;
        sin_version.ownTable = false;
        sin_version.required = true;
        sin_version.generatedKey = false;
        addField(sin_version);

        // Roles are assigned only after every column is registered: the created field is
        // fechaalta, the id field fechamod, the updated field fechabaja and the deleted field
        // status.
        createdField = fechaalta;
        idField = fechamod;
        updatedField = fechabaja;
        deletedField = status;
    }

}
