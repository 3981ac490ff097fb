/*
 * Describes the "bet" table to the sync layer. The constructor names the table and sets read-write
 * sync mode. defineSchema builds one Column descriptor per database column, registers each with
 * addField, and then hands four of them to inherited role fields. defineRelations joins world_id
 * to other tables through a TreeNode. readEntity and newEntity turn a cursor row into a
 * GameSettingsRecord, or return null when the row has no id. The Column fields are shared state:
 * defineRelations reads worldIdColumn, so defineSchema has to run before it.
 */
package app.model;

import android.database.Cursor;
import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

/**
 * Abstract and cannot be created directly. Its overrides are final, so a subclass can add members
 * but cannot change how rows are read or how the schema and relations are built.
 */
public abstract class BetTable extends DataTable {

    public Column idColumn;
    /**
     * Relation node that stays null until defineRelations builds it.
     */
    public TreeNode worldIdIndex;

    public Column worldIdColumn;
    public Column sortOrderColumn;

    public Column starsColumn;
    public Column pointsColumn;
    public Column statusColumn;
    public Column userAltaColumn;
    public Column userModColumn;
    public Column userBajaColumn;
    public Column fechaAltaColumn;
    public Column fechaModColumn;
    public Column fechaBajaColumn;
    public Column sinVersionColumn;

    /**
     * Sets only the table name and sync mode. syncTime is not assigned here, so it keeps whatever
     * value DataTable gives it.
     */
    public BetTable()
    {
        tableName = "bet";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }
    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        SyncRecord entity = null;
        if (hasIdValue(cursor,null)) {
            entity = new GameSettingsRecord();
            fillFields(entity, cursor, null);
        }
        return entity;
    }

    @Override
    public final SyncRecord newEntity(Cursor cursor, String prefix) {
        SyncRecord entity = null;
        if (hasIdValue(cursor,prefix)) {
            entity = new GameSettingsRecord();
            fillFields(entity, cursor, prefix);
        }
        return entity;
    }

    @Override
    public final void defineSchema() {
        //Clave primaria
        idColumn = new Column();
        // The id column is the only one here with ownTable and generatedKey set to true and
        // required set to false; every later column has the opposite three flags.
        idColumn.columnName = "id";

        // displayName "oid" differs from columnName "id". The id column is the only one in this
        // table whose two names differ.
        idColumn.displayName = "oid";
        idColumn.type = 3;
        idColumn.length = 1;
        idColumn.ownTable = true;
        idColumn.required = false;
        idColumn.generatedKey = true;
        addField(idColumn);
        // defineRelations passes this column to worldIdIndex.addChild, so renaming or dropping it
        // here also changes that relation.
        worldIdColumn = new Column();
        worldIdColumn.columnName = "world_id";
        worldIdColumn.displayName = "world_id";
        worldIdColumn.type = 3;
        worldIdColumn.length = 1;
        worldIdColumn.ownTable = false;
        worldIdColumn.required = true;
        worldIdColumn.generatedKey = false;
        addField(worldIdColumn);

        sortOrderColumn = new Column();
        sortOrderColumn.columnName = "sort_order";
        sortOrderColumn.displayName = "sort_order";
        sortOrderColumn.type = 2;
        sortOrderColumn.length = 1;
        sortOrderColumn.ownTable = false;
        sortOrderColumn.required = true;
        sortOrderColumn.generatedKey = false;
        addField(sortOrderColumn);



        // stars and points both use type code 1. DocumentationDifficultyTable gives its points
        // column code 2, so the same name does not mean the same descriptor.
        starsColumn = new Column();
        starsColumn.columnName = "stars";
        starsColumn.displayName = "stars";
        starsColumn.type = 1;
        starsColumn.length = 1;
        starsColumn.ownTable = false;
        starsColumn.required = true;
        starsColumn.generatedKey = false;
        addField(starsColumn);
        pointsColumn = new Column();
        pointsColumn.columnName = "points";
        pointsColumn.displayName = "points";
        pointsColumn.type = 1;
        pointsColumn.length = 1;
        pointsColumn.ownTable = false;
        pointsColumn.required = true;
        pointsColumn.generatedKey = false;
        addField(pointsColumn);
        statusColumn = new Column();
        statusColumn.columnName = "status";
        statusColumn.displayName = "status";
        // Type 25 with length 6 appears only on this column in the file. The same column is later
        // assigned to deletedField.
        statusColumn.type = 25;
        statusColumn.length = 6;
        statusColumn.ownTable = false;
        statusColumn.required = true;
        statusColumn.generatedKey = false;
        addField(statusColumn);
        // The three user columns reuse the id column's type 3 and length 1, and like every non-key
        // column they are marked required.
        userAltaColumn = new Column();
        userAltaColumn.columnName = "useralta";
        userAltaColumn.displayName = "useralta";
        userAltaColumn.type = 3;
        userAltaColumn.length = 1;
        userAltaColumn.ownTable = false;
        userAltaColumn.required = true;
        userAltaColumn.generatedKey = false;
        addField(userAltaColumn);
        userModColumn = new Column();
        userModColumn.columnName = "usermod";
        userModColumn.displayName = "usermod";
        userModColumn.type = 3;
        userModColumn.length = 1;
        userModColumn.ownTable = false;
        userModColumn.required = true;
        userModColumn.generatedKey = false;
        addField(userModColumn);
        userBajaColumn = new Column();
        userBajaColumn.columnName = "userbaja";
        userBajaColumn.displayName = "userbaja";
        userBajaColumn.type = 3;
        userBajaColumn.length = 1;
        userBajaColumn.ownTable = false;
        userBajaColumn.required = true;
        userBajaColumn.generatedKey = false;
        addField(userBajaColumn);
        // The three fecha columns and sin_version all share type 1 and length 1. Three of them are
        // wired to the inherited role fields below.
        fechaAltaColumn = new Column();
        fechaAltaColumn.columnName = "fechaalta";
        fechaAltaColumn.displayName = "fechaalta";
        fechaAltaColumn.type = 1;
        fechaAltaColumn.length = 1;
        fechaAltaColumn.ownTable = false;
        fechaAltaColumn.required = true;
        fechaAltaColumn.generatedKey = false;
        addField(fechaAltaColumn);
        fechaModColumn = new Column();
        fechaModColumn.columnName = "fechamod";
        fechaModColumn.displayName = "fechamod";
        fechaModColumn.type = 1;
        fechaModColumn.length = 1;
        fechaModColumn.ownTable = false;
        fechaModColumn.required = true;
        fechaModColumn.generatedKey = false;
        addField(fechaModColumn);
        fechaBajaColumn = new Column();
        fechaBajaColumn.columnName = "fechabaja";
        fechaBajaColumn.displayName = "fechabaja";
        fechaBajaColumn.type = 1;
        fechaBajaColumn.length = 1;
        fechaBajaColumn.ownTable = false;
        fechaBajaColumn.required = true;
        fechaBajaColumn.generatedKey = false;
        addField(fechaBajaColumn);
        sinVersionColumn = new Column();
        sinVersionColumn.columnName = "sin_version";
        sinVersionColumn.displayName = "sin_version";
        sinVersionColumn.type = 1;
        sinVersionColumn.length = 1;
        sinVersionColumn.ownTable = false;
        sinVersionColumn.required = true;
        sinVersionColumn.generatedKey = false;
        addField(sinVersionColumn);

        // These assignments run after every addField call, so each column they name already
        // exists. Whatever column is placed in createdField, idField, updatedField or deletedField
        // is the one held in that slot.
        super.createdField = fechaAltaColumn;
        super.idField = fechaModColumn;
        super.updatedField = fechaBajaColumn;
        super.deletedField = statusColumn;
    }

    @Override
    public final void defineRelations() {
        // Reads worldIdColumn and database. If defineSchema has not run, addChild receives null.
        // If database is not a DataSchema, the cast throws ClassCastException.
        worldIdIndex = new TreeNode();
        // Both ends are static fields of other classes; if those are still unset when this runs,
        // the node stores null.
        worldIdIndex.tableRead = RankingTable.rankingTable;
        worldIdIndex.tableWrite = app.model.SessionHolder.rootInstance;
        worldIdIndex.title = "bet";
        worldIdIndex.key = "bet";
        worldIdIndex.type = 1;
        worldIdIndex.index = 5;
        // The link column comes from the schema's sessionHolder and the child column from this
        // table. addRelation then registers the finished node.
        worldIdIndex.addLink(((DataSchema) database).sessionHolder.objectIdColumn);
        worldIdIndex.addChild(worldIdColumn);
        addRelation(worldIdIndex);
    }
}
