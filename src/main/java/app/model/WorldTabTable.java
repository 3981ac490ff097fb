/*
 * Abstract read-write sync table definition for "world_tab" that turns cursor rows into
 * ScreenFactory records. defineSchema creates nineteen columns, six of them with default values,
 * registers each with addField and then maps four onto the created, id, updated and deleted roles.
 * Two alias fields expose the visible and visible-in-menu columns under other names.
 * defineRelations adds one TreeNode relation from the session holder's object id to world_id.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class WorldTabTable extends DataTable {
    // Columns under the names that other classes read; DataTable's constructor has made them
    // (defineSchema) before these initialisers run.
    public Column m_availableColumn = this.visibleColumn;
    /**
     * Like m_availableColumn, this copies the column reference once at construction, so a later
     * change to visibleInMenuColumn does not reach it.
     */
    public Column m_pendingColumn = this.visibleInMenuColumn;
    /**
     * Having no initialisers, these fields keep any value assigned to them while the superclass
     * constructor runs.
     */
    public Column idColumn;
    public Column nameColumn;
    public Column typeColumn;
    public Column visibleColumn;
    public Column visibleInMenuColumn;
    public Column showsSubTitleColumn;
    public Column sortColumn;
    public Column visibleInAppColumn;
    public Column worldIdColumn;
    public Column folderTabIdColumn;
    public Column worldTabIdColumn;
    public Column statusColumn;
    public Column userAltaColumn;
    public Column userModColumn;
    public Column userBajaColumn;
    public Column fechaAltaColumn;
    public Column fechaModColumn;
    public Column fechaBajaColumn;
    public Column sinVersionColumn;
    /**
     * Set by defineRelations.
     */
    public TreeNode tabRelation;

    public WorldTabTable() {
        // Same sync mode as ThemeBackgroundTable, with its own syncTime and table name.
        this.syncTime = 3;
        this.tableName = "world_tab";
        this.schema = TableSyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        // Returns null for a row with no id value instead of a record.
        SyncRecord entity = null;
        if (hasIdValue(cursor, null)) {
            entity = new ScreenFactory();
            fillFields(entity, cursor, null);
        }
        return entity;
    }

    @Override
    public final SyncRecord newEntity(Cursor cursor, String what) {
        // The what argument is passed unchanged to the id check and to fillFields.
        SyncRecord entity = null;
        if (hasIdValue(cursor, what)) {
            entity = new ScreenFactory();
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
            // name has the same type and length codes as the video column of ThemeBackgroundTable.
            Column column = new Column();
            column.columnName = "name";
            column.displayName = "name";
            column.type = 6;
            column.length = 8;
            column.ownTable = false;
            column.required = true;
            column.generatedKey = false;
            this.nameColumn = column;
            this.addField(column);
        }

        {
            // The default is set before addField, the order followed by every column here that has
            // one.
            Column column = new Column();
            column.columnName = "type";
            column.displayName = "type";
            column.type = 1;
            column.length = 1;
            column.ownTable = false;
            column.required = true;
            column.generatedKey = false;
            this.typeColumn = column;
            column.defaultValue = 22L;
            this.addField(column);
        }

        {
            // visible has no default, unlike visible_in_menu and shows_sub_title, which share one.
            Column column = new Column();
            column.columnName = "visible";
            column.displayName = "visible";
            column.type = 24;
            column.length = 2;
            column.ownTable = false;
            column.required = true;
            column.generatedKey = false;
            this.visibleColumn = column;
            this.addField(column);
        }

        {
            Column column = new Column();
            column.columnName = "visible_in_menu";
            column.displayName = "visible_in_menu";
            column.type = 24;
            column.length = 2;
            column.ownTable = false;
            column.required = true;
            column.generatedKey = false;
            this.visibleInMenuColumn = column;
            column.defaultValue = 4L;
            this.addField(column);
        }

        {
            Column column = new Column();
            column.columnName = "shows_sub_title";
            column.displayName = "shows_sub_title";
            column.type = 24;
            column.length = 2;
            column.ownTable = false;
            column.required = true;
            column.generatedKey = false;
            this.showsSubTitleColumn = column;
            column.defaultValue = 4L;
            this.addField(column);
        }

        {
            Column column = new Column();
            column.columnName = "sort";
            column.displayName = "sort";
            column.type = 1;
            column.length = 1;
            column.ownTable = false;
            column.required = true;
            column.generatedKey = false;
            this.sortColumn = column;
            this.addField(column);
        }

        {
            // visible_in_app has its own default, different from the one shared by visible_in_menu
            // and shows_sub_title.
            Column column = new Column();
            column.columnName = "visible_in_app";
            column.displayName = "visible_in_app";
            column.type = 24;
            column.length = 2;
            column.ownTable = false;
            column.required = true;
            column.generatedKey = false;
            this.visibleInAppColumn = column;
            column.defaultValue = 11L;
            this.addField(column);
        }

        {
            // world_id shares the id column's codes but, unlike it, is required and not generated.
            Column column = new Column();
            column.columnName = "world_id";
            column.displayName = "world_id";
            column.type = 3;
            column.length = 1;
            column.ownTable = false;
            column.required = true;
            column.generatedKey = false;
            this.worldIdColumn = column;
            this.addField(column);
        }

        {
            // folder_tab_id and world_tab_id share a type code that no other column here uses, and
            // they take the same default as type.
            Column column = new Column();
            column.columnName = "folder_tab_id";
            column.displayName = "folder_tab_id";
            column.type = 2;
            column.length = 1;
            column.ownTable = false;
            column.required = true;
            column.generatedKey = false;
            this.folderTabIdColumn = column;
            column.defaultValue = 22L;
            this.addField(column);
        }

        {
            Column column = new Column();
            column.columnName = "world_tab_id";
            column.displayName = "world_tab_id";
            column.type = 2;
            column.length = 1;
            column.ownTable = false;
            column.required = true;
            column.generatedKey = false;
            this.worldTabIdColumn = column;
            column.defaultValue = 22L;
            this.addField(column);
        }

        {
            // status becomes the deletedField below.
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
            // The user and fecha columns repeat the codes used in ThemeBackgroundTable.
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

        // These must follow the column blocks, since they read the fields set there. The id role
        // is given to fechamod, not to idColumn.
        this.createdField = this.fechaAltaColumn;
        this.idField = this.fechaModColumn;
        this.updatedField = this.fechaBajaColumn;
        this.deletedField = this.statusColumn;
    }

    /**
     * Links the world table's id to this table's world_id. defineSchema must have run
     * first, or worldIdColumn is null.
     */
    @Override
    public final void defineRelations() {
        {
            TreeNode node = new TreeNode();
            this.tabRelation = node;
            // Unlike ThemeBackgroundTable's relations, node type is 1, and the link runs from
            // another table's column to a column of this table.
            node.tableRead = HomeScreen.homeInstance;
            node.tableWrite = SessionHolder.rootInstance;
            node.title = "tab";
            node.key = "tab";
            node.type = 1;
            node.index = 5;
            // The cast assumes a DataSchema database and throws ClassCastException otherwise.
            DataSchema database = (DataSchema) this.database;
            // The parent side is the object id column of the database's sessionHolder table, and
            // addRelation registers the node only after both link and child are set.
            node.addLink(database.sessionHolder.objectIdColumn);
            this.tabRelation.addChild(this.worldIdColumn);
            this.addRelation(this.tabRelation);
        }

    }
}
