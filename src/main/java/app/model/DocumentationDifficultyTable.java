/*
 * Describes the "documentation_difficulty" table to the sync layer. The constructor fixes the
 * table name, a syncTime of 12 and read-write sync mode. defineSchema creates and registers a
 * Column for each database column, then hands four of them to inherited role fields.
 * defineRelations builds a TreeNode that uses this table's world_id as its child column. Cursor
 * rows with an id become PlaceholderTable records; rows without an id give null. Because
 * defineRelations reads worldIdColumn, defineSchema must have run first.
 */
package app.model;

import android.database.Cursor;
import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

/**
 * Abstract, with final overrides. Subclasses get this schema unchanged and cannot alter how rows
 * are mapped.
 */
public abstract class DocumentationDifficultyTable extends DataTable {

    public Column idColumn;
    public Column levelColumn;
    public Column completionTimeColumn;
    public Column pointsColumn;
    public Column worldIdColumn;
    /**
     * Relation node that remains null until defineRelations assigns it.
     */
    public TreeNode difficultyIndex;
    public Column statusColumn;
    public Column userAltaColumn;
    public Column userModColumn;
    public Column userBajaColumn;
    public Column fechaAltaColumn;
    public Column fechaModColumn;
    public Column fechaBajaColumn;
    public Column sinVersionColumn;

    public  DocumentationDifficultyTable()
    {
        // syncTime is set here, whereas BetTable and RankingUserTable leave it at the inherited
        // value.
        syncTime = 12;
        tableName = "documentation_difficulty";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }
    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        // Returns null when hasIdValue, called with a null prefix, finds no id; nothing is filled
        // in that case. Otherwise a new PlaceholderTable is filled from the current row.
        SyncRecord entity = null;
        if (hasIdValue(cursor,null)) {
            entity = new PlaceholderTable();
            fillFields(entity, cursor, null);
        }
        return entity;
    }

    @Override
    public final SyncRecord newEntity(Cursor cursor, String prefix) {
        // Same flow as readEntity, but the given prefix is passed to both the id check and
        // fillFields, so the two use the same column naming.
        SyncRecord entity = null;
        if (hasIdValue(cursor,prefix)) {
            entity = new PlaceholderTable();
            fillFields(entity, cursor, prefix);
        }
        return entity;
    }

    @Override
    public final void defineSchema() {
        //Clave primaria
        idColumn = new Column();
        // columnName "id" is registered with displayName "oid". This is the table's only column
        // whose displayName differs from its columnName.
        idColumn.columnName = "id";
        idColumn.displayName = "oid";
        idColumn.type = 3;
        idColumn.length = 1;
        // This is the single column with ownTable and generatedKey set to true and required set to
        // false.
        idColumn.ownTable = true;
        idColumn.required = false;
        idColumn.generatedKey = true;
        addField(idColumn);
        // level takes type code 1 here, while RankingUserTable declares its level column with code
        // 6 and length 8.
        levelColumn = new Column();
        levelColumn.columnName = "level";
        levelColumn.displayName = "level";
        levelColumn.type = 1;
        levelColumn.length = 1;
        levelColumn.ownTable = false;
        levelColumn.required = true;
        levelColumn.generatedKey = false;
        addField(levelColumn);
        completionTimeColumn = new Column();
        completionTimeColumn.columnName = "completion_time";
        completionTimeColumn.displayName = "completion_time";
        // completion_time and points share type code 2, which BetTable uses for sort_order.
        completionTimeColumn.type = 2;
        completionTimeColumn.length = 1;
        completionTimeColumn.ownTable = false;
        completionTimeColumn.required = true;
        completionTimeColumn.generatedKey = false;
        addField(completionTimeColumn);
        pointsColumn = new Column();
        pointsColumn.columnName = "points";
        pointsColumn.displayName = "points";
        pointsColumn.type = 2;
        pointsColumn.length = 1;
        pointsColumn.ownTable = false;
        pointsColumn.required = true;
        pointsColumn.generatedKey = false;
        addField(pointsColumn);
        // Required. defineRelations later passes this column to difficultyIndex.addChild, so
        // renaming it changes that relation too.
        worldIdColumn = new Column();
        worldIdColumn.columnName = "world_id";
        worldIdColumn.displayName = "world_id";
        worldIdColumn.type = 3;
        worldIdColumn.length = 1;
        worldIdColumn.ownTable = false;
        worldIdColumn.required = true;
        worldIdColumn.generatedKey = false;
        addField(worldIdColumn);
        statusColumn = new Column();
        statusColumn.columnName = "status";
        statusColumn.displayName = "status";
        // status alone carries type 25 and length 6. It is also handed to deletedField at the end
        // of this method.
        statusColumn.type = 25;
        statusColumn.length = 6;
        statusColumn.ownTable = false;
        statusColumn.required = true;
        statusColumn.generatedKey = false;
        addField(statusColumn);
        // The user audit columns copy the id column's type 3 and length 1.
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
        // The date-named columns and sin_version all use type 1 and length 1 and are all required.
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

        // These run last, after every column has been registered. They fill the inherited
        // createdField, idField, updatedField and deletedField slots with this method's column
        // objects.
        super.createdField = fechaAltaColumn;
        super.idField = fechaModColumn;
        super.updatedField = fechaBajaColumn;
        super.deletedField = statusColumn;
    }

    @Override
    public final void defineRelations() {
        // Needs worldIdColumn from defineSchema and a database that can be cast to DataSchema. If
        // either is missing, addChild gets null or the cast throws.
        difficultyIndex = new TreeNode();
        // tableRead and tableWrite come from static fields of other classes, so they are null if
        // those fields are unset when this runs.
        difficultyIndex.tableRead = MainApp.instance;
        difficultyIndex.tableWrite = app.model.SessionHolder.rootInstance;
        difficultyIndex.title = "difficulty";
        difficultyIndex.key = "difficulty";
        difficultyIndex.type = 1;
        difficultyIndex.index = 5;
        // The link uses the objectIdColumn of the schema's sessionHolder, and the child uses
        // world_id. The node is registered only when addRelation runs.
        difficultyIndex.addLink(((DataSchema) database).sessionHolder.objectIdColumn);
        difficultyIndex.addChild(worldIdColumn);
        addRelation(difficultyIndex);
    }
}
