/*
 * Abstract read-write sync table definition for "theme_backgorund" that turns cursor rows into
 * ThemeUserTable records. defineSchema creates eleven columns, registering each with addField and
 * keeping it in a field, then assigns four of them to the table's created, id, updated and deleted
 * roles. defineRelations then builds two TreeNode relations, both keyed "background", that link
 * this table's id column to columns of other tables. Because defineRelations reads idColumn, it
 * depends on defineSchema having run.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class ThemeBackgroundTable extends DataTable {
    public Column idColumn;
    public Column isImageBackgroundColumn;
    public Column videoColumn;
    public Column statusColumn;
    public Column userAltaColumn;
    public Column userModColumn;
    public Column userBajaColumn;
    public Column fechaAltaColumn;
    public Column fechaModColumn;
    public Column fechaBajaColumn;
    public Column sinVersionColumn;
    public TreeNode themeRelation;
    public TreeNode backgroundImagesRelation;

    public ThemeBackgroundTable() {
        this.syncTime = 4;
        this.tableName = "theme_backgorund";
        this.schema = TableSyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        // Rows without an id value give null rather than a record, so callers must handle null.
        SyncRecord entity = null;
        if (hasIdValue(cursor, null)) {
            entity = new ThemeUserTable();
            fillFields(entity, cursor, null);
        }
        return entity;
    }

    @Override
    public final SyncRecord newEntity(Cursor cursor, String what) {
        SyncRecord entity = null;
        // The what argument is passed unchanged to both the id check and fillFields.
        if (hasIdValue(cursor, what)) {
            entity = new ThemeUserTable();
            fillFields(entity, cursor, what);
        }
        return entity;
    }

    @Override
    public final void defineSchema() {
        {
            // The id is the only column here marked ownTable and generatedKey, and the only one
            // not required.
            Column column = new Column();
            column.columnName = "id";
            column.displayName = "oid";
            column.type = 3;
            column.length = 1;
            column.ownTable = true;
            column.required = false;
            column.generatedKey = true;
            this.idColumn = column;
            this.addField(column);
        }

        {
            // is_image_background uses the same type and length codes as the visible columns of
            // WorldTabTable.
            Column column = new Column();
            column.columnName = "is_image_background";
            column.displayName = "is_image_background";
            column.type = 24;
            column.length = 2;
            column.ownTable = false;
            column.required = true;
            column.generatedKey = false;
            this.isImageBackgroundColumn = column;
            this.addField(column);
        }

        {
            Column column = new Column();
            column.columnName = "video";
            column.displayName = "video";
            column.type = 6;
            column.length = 8;
            column.ownTable = false;
            column.required = true;
            column.generatedKey = false;
            this.videoColumn = column;
            this.addField(column);
        }

        {
            // status is later made the deletedField, so it must be created before the role
            // assignments below.
            Column column = new Column();
            column.columnName = "status";
            column.displayName = "status";
            column.type = 25;
            column.length = 6;
            column.ownTable = false;
            column.required = true;
            column.generatedKey = false;
            this.statusColumn = column;
            this.addField(column);
        }

        {
            // The three user columns share the type and length codes of the id column.
            Column column = new Column();
            column.columnName = "useralta";
            column.displayName = "useralta";
            column.type = 3;
            column.length = 1;
            column.ownTable = false;
            column.required = true;
            column.generatedKey = false;
            this.userAltaColumn = column;
            this.addField(column);
        }

        {
            Column column = new Column();
            column.columnName = "usermod";
            column.displayName = "usermod";
            column.type = 3;
            column.length = 1;
            column.ownTable = false;
            column.required = true;
            column.generatedKey = false;
            this.userModColumn = column;
            this.addField(column);
        }

        {
            Column column = new Column();
            column.columnName = "userbaja";
            column.displayName = "userbaja";
            column.type = 3;
            column.length = 1;
            column.ownTable = false;
            column.required = true;
            column.generatedKey = false;
            this.userBajaColumn = column;
            this.addField(column);
        }

        {
            // The three fecha columns and sin_version share one type and length code.
            Column column = new Column();
            column.columnName = "fechaalta";
            column.displayName = "fechaalta";
            column.type = 1;
            column.length = 1;
            column.ownTable = false;
            column.required = true;
            column.generatedKey = false;
            this.fechaAltaColumn = column;
            this.addField(column);
        }

        {
            Column column = new Column();
            column.columnName = "fechamod";
            column.displayName = "fechamod";
            column.type = 1;
            column.length = 1;
            column.ownTable = false;
            column.required = true;
            column.generatedKey = false;
            this.fechaModColumn = column;
            this.addField(column);
        }

        {
            Column column = new Column();
            column.columnName = "fechabaja";
            column.displayName = "fechabaja";
            column.type = 1;
            column.length = 1;
            column.ownTable = false;
            column.required = true;
            column.generatedKey = false;
            this.fechaBajaColumn = column;
            this.addField(column);
        }

        {
            Column column = new Column();
            column.columnName = "sin_version";
            column.displayName = "sin_version";
            column.type = 1;
            column.length = 1;
            column.ownTable = false;
            column.required = true;
            column.generatedKey = false;
            this.sinVersionColumn = column;
            this.addField(column);
        }

        // These read the column fields set above, so moving them before the blocks would store
        // nulls. The id role goes to fechamod, not to idColumn.
        this.createdField = this.fechaAltaColumn;
        this.idField = this.fechaModColumn;
        this.updatedField = this.fechaBajaColumn;
        this.deletedField = this.statusColumn;
    }

    @Override
    public final void defineRelations() {
        {
            // The cast assumes the table belongs to a DataSchema database and throws
            // ClassCastException otherwise.
            DataSchema database = (DataSchema) this.database;
            TreeNode node = new TreeNode();
            this.themeRelation = node;
            // tableRead and tableWrite take the current static instances, which are null if those
            // tables have not been constructed yet.
            node.tableRead = MainScreen.mainInstance;
            node.tableWrite = StatsTable.statsTable;
            node.title = "themes";
            node.key = "background";
            node.type = 2;
            node.index = 5;
            node.addLink(this.idColumn);
            // Links this table's id to the backgroundId column of the database's mainScreen table.
            this.themeRelation.addChild(database.mainScreen.backgroundId);
            this.addRelation(this.themeRelation);
        }
        {
            DataSchema database = (DataSchema) this.database;
            TreeNode node = new TreeNode();
            this.backgroundImagesRelation = node;
            // This relation has the same key, type and index as themeRelation, but it is read from
            // the settings table and linked to the stats table's id column.
            node.tableRead = SettingsTable.settingsTable;
            node.tableWrite = StatsTable.statsTable;
            node.title = "backgroundImages";
            node.key = "background";
            node.type = 2;
            node.index = 5;
            node.addLink(this.idColumn);
            this.backgroundImagesRelation.addChild(database.statsTable.idColumn);
            this.addRelation(this.backgroundImagesRelation);
        }

    }
}
