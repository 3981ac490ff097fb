/*
 * Describes the world_locale table for the sync layer. The constructor sets its name, sync time
 * and read-write mode. defineSchema declares eleven columns and assigns the created, updated and
 * deleted roles. defineRelations adds one tree relation named locale. newEntity and readEntity
 * turn the current cursor row into a WorldLocale, or null when the row has no id. defineRelations
 * reads worldIdColumn, so defineSchema must already have run when it is called.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.TreeNode;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;

public abstract class WorldLocaleTable extends DataTable
{
    /**
     * Each Column field stays null until defineSchema creates it.
     */
    public Column fechaAltaColumn;
    public Column fechaBajaColumn;
    public Column fechaModColumn;
    public Column idColumn;
    public Column keyNameColumn;
    /**
     * Built and registered by defineRelations.
     */
    public TreeNode localeSpec;
    public Column sinVersionColumn;
    public Column statusColumn;
    public Column userAltaColumn;
    public Column userBajaColumn;
    public Column userModColumn;
    public Column worldIdColumn;
    
    public WorldLocaleTable() {
        this.syncTime = 5L;
        this.tableName = "world_locale";
        this.schema = TableSyncMode.TableSyncModeReadWrite;
    }
    
    @Override
    public final void defineRelations() {
        (this.localeSpec = new TreeNode()).tableRead = CategoryTable.categoryTableInstance;
        this.localeSpec.tableWrite = SessionHolder.rootInstance;
        this.localeSpec.title = "locale";
        this.localeSpec.key = "locale";
        this.localeSpec.type = 1;
        this.localeSpec.index = 5;
        // The database must be a DataSchema. Its sessionHolder's objectIdColumn becomes the link
        // and this table's worldIdColumn the child, which would be null if defineSchema had not
        // yet run.
        this.localeSpec.addLink(((DataSchema)this.database).sessionHolder.objectIdColumn);
        this.localeSpec.addChild(this.worldIdColumn);
        this.addRelation(this.localeSpec);
    }
    
    @Override
    public final void defineSchema() {
        // id is the only column with ownTable and generatedKey set and the only one not marked
        // required. Its displayName, oid, differs from its column name.
        final Column idColumn = new Column();
        this.idColumn = idColumn;
        idColumn.columnName = "id";
        idColumn.displayName = "oid";
        idColumn.type = 3;
        idColumn.length = 1;
        idColumn.ownTable = true;
        idColumn.required = false;
        idColumn.generatedKey = true;
        this.addField(idColumn);
        // The columns from here on follow one pattern: matching column and display names, ownTable
        // and generatedKey false, required true. Only type and length vary.
        final Column keyNameColumn = new Column();
        this.keyNameColumn = keyNameColumn;
        keyNameColumn.columnName = "key_name";
        keyNameColumn.displayName = "key_name";
        keyNameColumn.type = 6;
        keyNameColumn.length = 8;
        keyNameColumn.ownTable = false;
        keyNameColumn.required = true;
        keyNameColumn.generatedKey = false;
        this.addField(keyNameColumn);
        final Column worldIdColumn = new Column();
        this.worldIdColumn = worldIdColumn;
        worldIdColumn.columnName = "world_id";
        worldIdColumn.displayName = "world_id";
        worldIdColumn.type = 3;
        worldIdColumn.length = 1;
        worldIdColumn.ownTable = false;
        worldIdColumn.required = true;
        worldIdColumn.generatedKey = false;
        this.addField(worldIdColumn);
        final Column statusColumn = new Column();
        this.statusColumn = statusColumn;
        statusColumn.columnName = "status";
        statusColumn.displayName = "status";
        statusColumn.type = 25;
        statusColumn.length = 6;
        statusColumn.ownTable = false;
        statusColumn.required = true;
        statusColumn.generatedKey = false;
        this.addField(statusColumn);
        // useralta, usermod and userbaja share type 3 and length 1 with id and world_id, while
        // fechaalta, fechamod, fechabaja and sin_version all use type 1.
        final Column userAltaColumn = new Column();
        this.userAltaColumn = userAltaColumn;
        userAltaColumn.columnName = "useralta";
        userAltaColumn.displayName = "useralta";
        userAltaColumn.type = 3;
        userAltaColumn.length = 1;
        userAltaColumn.ownTable = false;
        userAltaColumn.required = true;
        userAltaColumn.generatedKey = false;
        this.addField(userAltaColumn);
        final Column userModColumn = new Column();
        this.userModColumn = userModColumn;
        userModColumn.columnName = "usermod";
        userModColumn.displayName = "usermod";
        userModColumn.type = 3;
        userModColumn.length = 1;
        userModColumn.ownTable = false;
        userModColumn.required = true;
        userModColumn.generatedKey = false;
        this.addField(userModColumn);
        final Column userBajaColumn = new Column();
        this.userBajaColumn = userBajaColumn;
        userBajaColumn.columnName = "userbaja";
        userBajaColumn.displayName = "userbaja";
        userBajaColumn.type = 3;
        userBajaColumn.length = 1;
        userBajaColumn.ownTable = false;
        userBajaColumn.required = true;
        userBajaColumn.generatedKey = false;
        this.addField(userBajaColumn);
        final Column fechaAltaColumn = new Column();
        this.fechaAltaColumn = fechaAltaColumn;
        fechaAltaColumn.columnName = "fechaalta";
        fechaAltaColumn.displayName = "fechaalta";
        fechaAltaColumn.type = 1;
        fechaAltaColumn.length = 1;
        fechaAltaColumn.ownTable = false;
        fechaAltaColumn.required = true;
        fechaAltaColumn.generatedKey = false;
        this.addField(fechaAltaColumn);
        final Column fechaModColumn = new Column();
        this.fechaModColumn = fechaModColumn;
        fechaModColumn.columnName = "fechamod";
        fechaModColumn.displayName = "fechamod";
        fechaModColumn.type = 1;
        fechaModColumn.length = 1;
        fechaModColumn.ownTable = false;
        fechaModColumn.required = true;
        fechaModColumn.generatedKey = false;
        this.addField(fechaModColumn);
        final Column fechaBajaColumn = new Column();
        this.fechaBajaColumn = fechaBajaColumn;
        fechaBajaColumn.columnName = "fechabaja";
        fechaBajaColumn.displayName = "fechabaja";
        fechaBajaColumn.type = 1;
        fechaBajaColumn.length = 1;
        fechaBajaColumn.ownTable = false;
        fechaBajaColumn.required = true;
        fechaBajaColumn.generatedKey = false;
        this.addField(fechaBajaColumn);
        final Column sinVersionColumn = new Column();
        this.sinVersionColumn = sinVersionColumn;
        sinVersionColumn.columnName = "sin_version";
        sinVersionColumn.displayName = "sin_version";
        sinVersionColumn.type = 1;
        sinVersionColumn.length = 1;
        sinVersionColumn.ownTable = false;
        sinVersionColumn.required = true;
        sinVersionColumn.generatedKey = false;
        this.addField(sinVersionColumn);
        // These assignments tie the created, updated and deleted roles to the audit and status
        // columns; the child loaders filter soft-deleted rows ('D') on deletedField.
        this.createdField = this.fechaAltaColumn;
        this.updatedField = this.fechaModColumn;
        this.deletedField = this.statusColumn;
    }
    
    @Override
    public final SyncRecord newEntity(final Cursor cursor, final String str) {
        WorldLocale record;
        if (!this.hasIdValue(cursor, str)) {
            record = null;
        }
        else {
            record = new WorldLocale();
            this.fillFields(record, cursor, str);
        }
        return record;
    }
    
    @Override
    public final SyncRecord readEntity(final Cursor cursor) {
        WorldLocale record = null;
        if (this.hasIdValue(cursor, null)) {
            record = new WorldLocale();
            this.fillFields(record, cursor, null);
        }
        return record;
    }
}
