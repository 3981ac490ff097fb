/*
 * Defines the sync layer's "ranking_info" table. defineSchema creates and registers each column in
 * a fixed order, then points the base table's created, id, updated and deleted roles at four of
 * them. Three fields carry a 2 suffix that their column names lack, so code that looks up columns
 * by name sees plain id, status and sin_version. Cursor rows become Poll records, or null when
 * hasIdValue finds no id. The constructor only sets the table name and read-write mode; every
 * Column field is assigned later, in defineSchema.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;

public abstract class RankingInfoTable extends DataTable
{
    /**
     * Stored under the column name "id", with display name "oid".
     */
    public Column idColumn2;

    public Column nameColumn;

    public Column totalPointsColumn;

    public Column positionColumn;

    /**
     * Stored under the column name "status" and used as deletedField.
     */
    public Column statusColumn2;

    public Column createdUserColumn;

    public Column modifiedUserColumn;

    public Column deletedUserColumn;

    public Column createdDateColumn;

    public Column modifiedDateColumn;

    public Column deletedDateColumn;

    /**
     * Stored under the column name "sin_version".
     */
    public Column sinVersionColumn2;

    public Column questionCategoryIdColumn;

    public Column rankingGroupIdColumn;

    public Column rankingGroupNameColumn;

    /**
     * Declares no relations, and being final it cannot be extended to add some.
     */
    @Override
    public final void defineRelations()
    {
    }

    @Override
    public final void defineSchema()
    {
        // The key block is the only one not required and the only one marked ownTable and
        // generatedKey. Every later block builds a Column, stores it in its field, sets properties
        // through that field and then calls addField.
        Column idColumn2Column = new Column();
        this.idColumn2 = idColumn2Column;
        idColumn2Column.columnName = "id";
        this.idColumn2.displayName = "oid";
        this.idColumn2.type = 3;
        this.idColumn2.length = 1;
        this.idColumn2.ownTable = true;
        this.idColumn2.required = false;
        this.idColumn2.generatedKey = true;
        addField(this.idColumn2);
        // name uses type 6 and length 8, the same codes ranking_group_name uses below.
        Column nameColumn1 = new Column();
        this.nameColumn = nameColumn1;
        nameColumn1.columnName = "name";
        this.nameColumn.displayName = "name";
        this.nameColumn.type = 6;
        this.nameColumn.length = 8;
        this.nameColumn.ownTable = false;
        this.nameColumn.required = true;
        this.nameColumn.generatedKey = false;
        addField(this.nameColumn);
        // question_category_id shares the key's type 3 and length 1 but, unlike the key, is
        // required and not generated.
        Column questionCategoryIdColumn1 = new Column();
        this.questionCategoryIdColumn = questionCategoryIdColumn1;
        questionCategoryIdColumn1.columnName = "question_category_id";
        this.questionCategoryIdColumn.displayName = "question_category_id";
        this.questionCategoryIdColumn.type = 3;
        this.questionCategoryIdColumn.length = 1;
        this.questionCategoryIdColumn.ownTable = false;
        this.questionCategoryIdColumn.required = true;
        this.questionCategoryIdColumn.generatedKey = false;
        addField(this.questionCategoryIdColumn);
        // total_points, position and ranking_group_id all use type 2 and length 1.
        Column totalPointsColumn1 = new Column();
        this.totalPointsColumn = totalPointsColumn1;
        totalPointsColumn1.columnName = "total_points";
        this.totalPointsColumn.displayName = "total_points";
        this.totalPointsColumn.type = 2;
        this.totalPointsColumn.length = 1;
        this.totalPointsColumn.ownTable = false;
        this.totalPointsColumn.required = true;
        this.totalPointsColumn.generatedKey = false;
        addField(this.totalPointsColumn);
        Column positionColumn1 = new Column();
        this.positionColumn = positionColumn1;
        positionColumn1.columnName = "position";
        this.positionColumn.displayName = "position";
        this.positionColumn.type = 2;
        this.positionColumn.length = 1;
        this.positionColumn.ownTable = false;
        this.positionColumn.required = true;
        this.positionColumn.generatedKey = false;
        addField(this.positionColumn);
        Column rankingGroupIdColumn1 = new Column();
        this.rankingGroupIdColumn = rankingGroupIdColumn1;
        rankingGroupIdColumn1.columnName = "ranking_group_id";
        this.rankingGroupIdColumn.displayName = "ranking_group_id";
        this.rankingGroupIdColumn.type = 2;
        this.rankingGroupIdColumn.length = 1;
        this.rankingGroupIdColumn.ownTable = false;
        this.rankingGroupIdColumn.required = true;
        this.rankingGroupIdColumn.generatedKey = false;
        addField(this.rankingGroupIdColumn);
        // ranking_group_name is a second type 6 column, registered right after ranking_group_id.
        Column rankingGroupNameColumn1 = new Column();
        this.rankingGroupNameColumn = rankingGroupNameColumn1;
        rankingGroupNameColumn1.columnName = "ranking_group_name";
        this.rankingGroupNameColumn.displayName = "ranking_group_name";
        this.rankingGroupNameColumn.type = 6;
        this.rankingGroupNameColumn.length = 8;
        this.rankingGroupNameColumn.ownTable = false;
        this.rankingGroupNameColumn.required = true;
        this.rankingGroupNameColumn.generatedKey = false;
        addField(this.rankingGroupNameColumn);
        // The local variable is named statusColumn1, but it is stored in statusColumn2. status
        // alone here has type 25 and length 6.
        Column statusColumn1 = new Column();
        this.statusColumn2 = statusColumn1;
        statusColumn1.columnName = "status";
        this.statusColumn2.displayName = "status";
        this.statusColumn2.type = 25;
        this.statusColumn2.length = 6;
        this.statusColumn2.ownTable = false;
        this.statusColumn2.required = true;
        this.statusColumn2.generatedKey = false;
        addField(this.statusColumn2);
        // useralta, usermod and userbaja all use type 3 and length 1.
        Column createdUserColumn1 = new Column();
        this.createdUserColumn = createdUserColumn1;
        createdUserColumn1.columnName = "useralta";
        this.createdUserColumn.displayName = "useralta";
        this.createdUserColumn.type = 3;
        this.createdUserColumn.length = 1;
        this.createdUserColumn.ownTable = false;
        this.createdUserColumn.required = true;
        this.createdUserColumn.generatedKey = false;
        addField(this.createdUserColumn);
        Column modifiedUserColumn1 = new Column();
        this.modifiedUserColumn = modifiedUserColumn1;
        modifiedUserColumn1.columnName = "usermod";
        this.modifiedUserColumn.displayName = "usermod";
        this.modifiedUserColumn.type = 3;
        this.modifiedUserColumn.length = 1;
        this.modifiedUserColumn.ownTable = false;
        this.modifiedUserColumn.required = true;
        this.modifiedUserColumn.generatedKey = false;
        addField(this.modifiedUserColumn);
        Column deletedUserColumn1 = new Column();
        this.deletedUserColumn = deletedUserColumn1;
        deletedUserColumn1.columnName = "userbaja";
        this.deletedUserColumn.displayName = "userbaja";
        this.deletedUserColumn.type = 3;
        this.deletedUserColumn.length = 1;
        this.deletedUserColumn.ownTable = false;
        this.deletedUserColumn.required = true;
        this.deletedUserColumn.generatedKey = false;
        addField(this.deletedUserColumn);
        // fechaalta, fechamod and fechabaja all use type 1 and are the targets of three of the
        // roles.
        Column createdDateColumn1 = new Column();
        this.createdDateColumn = createdDateColumn1;
        createdDateColumn1.columnName = "fechaalta";
        this.createdDateColumn.displayName = "fechaalta";
        this.createdDateColumn.type = 1;
        this.createdDateColumn.length = 1;
        this.createdDateColumn.ownTable = false;
        this.createdDateColumn.required = true;
        this.createdDateColumn.generatedKey = false;
        addField(this.createdDateColumn);
        Column modifiedDateColumn1 = new Column();
        this.modifiedDateColumn = modifiedDateColumn1;
        modifiedDateColumn1.columnName = "fechamod";
        this.modifiedDateColumn.displayName = "fechamod";
        this.modifiedDateColumn.type = 1;
        this.modifiedDateColumn.length = 1;
        this.modifiedDateColumn.ownTable = false;
        this.modifiedDateColumn.required = true;
        this.modifiedDateColumn.generatedKey = false;
        addField(this.modifiedDateColumn);
        Column deletedDateColumn1 = new Column();
        this.deletedDateColumn = deletedDateColumn1;
        deletedDateColumn1.columnName = "fechabaja";
        this.deletedDateColumn.displayName = "fechabaja";
        this.deletedDateColumn.type = 1;
        this.deletedDateColumn.length = 1;
        this.deletedDateColumn.ownTable = false;
        this.deletedDateColumn.required = true;
        this.deletedDateColumn.generatedKey = false;
        addField(this.deletedDateColumn);
        // The local variable is named sinVersionColumn1 and is stored in sinVersionColumn2. It is
        // the last column registered.
        Column sinVersionColumn1 = new Column();
        this.sinVersionColumn2 = sinVersionColumn1;
        sinVersionColumn1.columnName = "sin_version";
        this.sinVersionColumn2.displayName = "sin_version";
        this.sinVersionColumn2.type = 1;
        this.sinVersionColumn2.length = 1;
        this.sinVersionColumn2.ownTable = false;
        this.sinVersionColumn2.required = true;
        this.sinVersionColumn2.generatedKey = false;
        addField(this.sinVersionColumn2);
        // The roles are assigned after all columns exist: createdField is fechaalta, idField is
        // fechamod, updatedField is fechabaja, and deletedField is statusColumn2, the status
        // column.
        this.createdField = this.createdDateColumn;
        this.idField = this.modifiedDateColumn;
        this.updatedField = this.deletedDateColumn;
        this.deletedField = this.statusColumn2;
    }

    /**
     * Returns null when hasIdValue finds no id for this cursor and column set. Otherwise it
     * returns a Poll filled by fillFields with that same set.
     */
    @Override
    public final SyncRecord newEntity(Cursor cursor, String columnSet)
    {
        if (!hasIdValue(cursor, columnSet)) return null;
        Poll value = new Poll();
        fillFields(value, cursor, columnSet);
        return value;
    }

    /**
     * The same as newEntity with a null column set, passed both to hasIdValue and, through str, to
     * fillFields.
     */
    @Override
    public final SyncRecord readEntity(Cursor cursor)
    {
        String str = null;
        if (!hasIdValue(cursor, null)) return null;
        Poll value = new Poll();
        fillFields(value, cursor, str);
        return value;
    }

    /**
     * Leaves syncTime unset, unlike the game resume and user token tables, so DataTable's value
     * applies.
     */
    public RankingInfoTable()
    {
        this.tableName = "ranking_info";
        this.schema = TableSyncMode.TableSyncModeReadWrite;
    }
}
