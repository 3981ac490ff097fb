/*
 * Describes the "ranking_user" table, where each row has a name, points, icon, level and levelIcon
 * together with the common status, user and date columns. The constructor sets the table name and
 * read-write mode but not syncTime. defineSchema registers each Column with addField and then
 * fills the inherited role fields. defineRelations declares no links. readEntity and newEntity
 * build a RankingEntry from a cursor row that has an id, or return null.
 */
package app.model;

import android.database.Cursor;
import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;

/**
 * Abstract, with every override final, so subclasses cannot change the row mapping or the schema.
 */
public abstract class RankingUserTable extends DataTable {

    public Column idColumn;
    public Column nameColumn;
    public Column pointsColumn;
    public Column iconColumn;
    public Column levelColumn;
    public Column levelIconColumn;
    public Column statusColumn;
    public Column userAltaColumn;
    public Column userModColumn;
    public Column userBajaColumn;
    public Column fechaAltaColumn;
    public Column fechaModColumn;
    public Column fechaBajaColumn;
    public Column sinVersionColumn;

    /**
     * Only the name and sync mode are set. syncTime keeps the value it inherits from DataTable.
     */
    public RankingUserTable()
    {
        tableName = "ranking_user";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }
    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        // Yields null when hasIdValue, with a null prefix, finds no id. Otherwise it fills a new
        // RankingEntry from the current row.
        SyncRecord entity = null;
        if (hasIdValue(cursor,null)) {
            entity = new RankingEntry();
            fillFields(entity, cursor, null);
        }
        return entity;
    }

    @Override
    public final SyncRecord newEntity(Cursor cursor, String prefix) {
        // Passes the prefix to both the id check and fillFields, so both look at the same columns;
        // with a null prefix it does what readEntity does.
        SyncRecord entity = null;
        if (hasIdValue(cursor,prefix)) {
            entity = new RankingEntry();
            fillFields(entity, cursor, prefix);
        }
        return entity;
    }

    @Override
    public final void defineSchema() {
        //Clave primaria
        idColumn = new Column();
        // Like every table here, id is registered under displayName "oid". It is the only column
        // with ownTable and generatedKey set to true and required set to false.
        idColumn.columnName = "id";
        idColumn.displayName = "oid";
        idColumn.type = 3;
        idColumn.length = 1;
        idColumn.ownTable = true;
        idColumn.required = false;
        idColumn.generatedKey = true;
        addField(idColumn);
        nameColumn = new Column();
        nameColumn.columnName = "name";
        nameColumn.displayName = "name";
        // name, icon, level and levelIcon all use type 6 with length 8.
        nameColumn.type = 6;
        nameColumn.length = 8;
        nameColumn.ownTable = false;
        nameColumn.required = true;
        nameColumn.generatedKey = false;
        addField(nameColumn);
        pointsColumn = new Column();
        pointsColumn.columnName = "points";
        pointsColumn.displayName = "points";
        // points uses type code 2 here, while BetTable declares its points column with code 1.
        pointsColumn.type = 2;
        pointsColumn.length = 1;
        pointsColumn.ownTable = false;
        pointsColumn.required = true;
        pointsColumn.generatedKey = false;
        addField(pointsColumn);
        iconColumn = new Column();
        iconColumn.columnName = "icon";
        iconColumn.displayName = "icon";
        iconColumn.type = 6;
        iconColumn.length = 8;
        iconColumn.ownTable = false;
        iconColumn.required = true;
        iconColumn.generatedKey = false;
        addField(iconColumn);
        levelColumn = new Column();
        levelColumn.columnName = "level";
        levelColumn.displayName = "level";
        // level is a type-6 text column here, but DocumentationDifficultyTable declares its level
        // column with type 1 and length 1.
        levelColumn.type = 6;
        levelColumn.length = 8;
        levelColumn.ownTable = false;
        levelColumn.required = true;
        levelColumn.generatedKey = false;
        addField(levelColumn);
        levelIconColumn = new Column();
        // The camelCase columnName "levelIcon" differs in style from the snake_case names of the
        // other columns, so any lookup by name has to match this exact spelling.
        levelIconColumn.columnName = "levelIcon";
        levelIconColumn.displayName = "levelIcon";
        levelIconColumn.type = 6;
        levelIconColumn.length = 8;
        levelIconColumn.ownTable = false;
        levelIconColumn.required = true;
        levelIconColumn.generatedKey = false;
        addField(levelIconColumn);
        statusColumn = new Column();
        statusColumn.columnName = "status";
        statusColumn.displayName = "status";
        // Type 25 with length 6 appears only on status, which is handed to deletedField at the
        // end.
        statusColumn.type = 25;
        statusColumn.length = 6;
        statusColumn.ownTable = false;
        statusColumn.required = true;
        statusColumn.generatedKey = false;
        addField(statusColumn);
        // The user audit columns take type 3 and length 1, matching id.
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
        // fechaalta, fechamod, fechabaja and sin_version all share type 1 and length 1.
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

        // Runs after the last addField call, so each of these columns is already registered when
        // it is placed in an inherited slot.
        super.createdField = fechaAltaColumn;
        super.idField = fechaModColumn;
        super.updatedField = fechaBajaColumn;
        super.deletedField = statusColumn;
    }

    /**
     * Empty. The table adds no TreeNode, and nothing here depends on database or the column
     * fields.
     */
    @Override
    public final void defineRelations() {
    }
}
