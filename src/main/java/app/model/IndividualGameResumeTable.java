/*
 * Defines the sync layer's "individual_game_resume" table. defineSchema creates each Column, sets
 * its name, display name, type code, length and flags, and registers it with addField. The
 * registration order is set by that method, not by the order the fields are declared. One column
 * is derived from another through ColumnUtils.copyColumn, so the two blocks must stay in that
 * order. After all columns exist, four of them are assigned to the base table's created, id,
 * updated and deleted roles. Rows read through a cursor become StringEntity records, or null when
 * no id is present. The constructor sets the name, a syncTime and read-write mode.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;

import app.util.ColumnUtils;

public abstract class IndividualGameResumeTable extends DataTable
{
    /**
     * Assigned only in defineSchema, like every other Column field here, so each one is null
     * before that method runs.
     */
    public Column idColumn;

    public Column totalAnswersColumn;

    public Column correctAnswersColumn;

    public Column incorrectAnswersColumn;

    public Column categoryTitleColumn;

    public Column colorCategoryColumn;

    public Column iconCategoryColumn;

    /**
     * Built from a copy of iconCategoryColumn rather than from new Column(), so it depends on that
     * field already being set.
     */
    public Column iconCategoryLocalPathColumn;

    public Column statusColumn;

    public Column createdUserColumn;

    public Column modifiedUserColumn;

    public Column deletedUserColumn;

    public Column createdDateColumn;

    public Column modifiedDateColumn;

    public Column deletedDateColumn;

    public Column sinVersionColumn;

    public Column pointsColumn;

    /**
     * Declares no relations, and as a final method no subclass can add them through this hook.
     */
    @Override
    public final void defineRelations()
    {
    }

    @Override
    public final void defineSchema()
    {
        // The key column is the only one here that is not required and is marked ownTable and
        // generatedKey. It also keeps the display name "oid" under the column name "id".
        Column idColumn1 = new Column();
        this.idColumn = idColumn1;
        idColumn1.columnName = "id";
        this.idColumn.displayName = "oid";
        this.idColumn.type = 3;
        this.idColumn.length = 1;
        this.idColumn.ownTable = true;
        this.idColumn.required = false;
        this.idColumn.generatedKey = true;
        addField(this.idColumn);
        // color_category is registered second, right after the key, even though its field is
        // declared after several others.
        Column colorCategoryColumn1 = new Column();
        this.colorCategoryColumn = colorCategoryColumn1;
        colorCategoryColumn1.columnName = "color_category";
        this.colorCategoryColumn.displayName = "color_category";
        this.colorCategoryColumn.type = 12;
        this.colorCategoryColumn.length = 8;
        this.colorCategoryColumn.ownTable = false;
        this.colorCategoryColumn.required = true;
        this.colorCategoryColumn.generatedKey = false;
        addField(this.colorCategoryColumn);
        // icon_category must be built before the next block, which copies it.
        Column iconCategoryColumn1 = new Column();
        this.iconCategoryColumn = iconCategoryColumn1;
        iconCategoryColumn1.columnName = "icon_category";
        this.iconCategoryColumn.displayName = "icon_category";
        this.iconCategoryColumn.type = 19;
        this.iconCategoryColumn.length = 8;
        this.iconCategoryColumn.ownTable = false;
        this.iconCategoryColumn.required = true;
        this.iconCategoryColumn.generatedKey = false;
        addField(this.iconCategoryColumn);
        // Starts from ColumnUtils.copyColumn of the icon column, then overrides name, display
        // name, type 21, length, ownTable, generatedKey and required. Any other property is
        // whatever that call returns. Moving this block above the icon block would pass a null
        // column on the first run of defineSchema.
        Column iconCategoryLocalPathColumn1 = ColumnUtils.copyColumn(this.iconCategoryColumn);
        this.iconCategoryLocalPathColumn = iconCategoryLocalPathColumn1;
        iconCategoryLocalPathColumn1.columnName = "icon_categoryLocalPath";
        this.iconCategoryLocalPathColumn.displayName = "icon_categoryLocalPath";
        this.iconCategoryLocalPathColumn.type = 21;
        this.iconCategoryLocalPathColumn.length = 8;
        this.iconCategoryLocalPathColumn.ownTable = false;
        this.iconCategoryLocalPathColumn.generatedKey = false;
        this.iconCategoryLocalPathColumn.required = true;
        addField(this.iconCategoryLocalPathColumn);
        // category_title is the only column here with a defaultValue, 4L, set before its name. It
        // uses type 6 and length 8.
        Column categoryTitleColumn1 = new Column();
        this.categoryTitleColumn = categoryTitleColumn1;
        categoryTitleColumn1.defaultValue = 4L;
        this.categoryTitleColumn.columnName = "category_title";
        this.categoryTitleColumn.displayName = "category_title";
        this.categoryTitleColumn.type = 6;
        this.categoryTitleColumn.length = 8;
        this.categoryTitleColumn.ownTable = false;
        this.categoryTitleColumn.required = true;
        this.categoryTitleColumn.generatedKey = false;
        addField(this.categoryTitleColumn);
        // points is registered before the three answer counts, although its field is declared
        // last.
        Column pointsColumn1 = new Column();
        this.pointsColumn = pointsColumn1;
        pointsColumn1.columnName = "points";
        this.pointsColumn.displayName = "points";
        this.pointsColumn.type = 1;
        this.pointsColumn.length = 1;
        this.pointsColumn.ownTable = false;
        this.pointsColumn.required = true;
        this.pointsColumn.generatedKey = false;
        addField(this.pointsColumn);
        // total_answers, correct_answers and incorrect_answers are three independent required type
        // 1 columns. This method ties no value between them.
        Column totalAnswersColumn1 = new Column();
        this.totalAnswersColumn = totalAnswersColumn1;
        totalAnswersColumn1.columnName = "total_answers";
        this.totalAnswersColumn.displayName = "total_answers";
        this.totalAnswersColumn.type = 1;
        this.totalAnswersColumn.length = 1;
        this.totalAnswersColumn.ownTable = false;
        this.totalAnswersColumn.required = true;
        this.totalAnswersColumn.generatedKey = false;
        addField(this.totalAnswersColumn);
        Column correctAnswersColumn1 = new Column();
        this.correctAnswersColumn = correctAnswersColumn1;
        correctAnswersColumn1.columnName = "correct_answers";
        this.correctAnswersColumn.displayName = "correct_answers";
        this.correctAnswersColumn.type = 1;
        this.correctAnswersColumn.length = 1;
        this.correctAnswersColumn.ownTable = false;
        this.correctAnswersColumn.required = true;
        this.correctAnswersColumn.generatedKey = false;
        addField(this.correctAnswersColumn);
        Column incorrectAnswersColumn1 = new Column();
        this.incorrectAnswersColumn = incorrectAnswersColumn1;
        incorrectAnswersColumn1.columnName = "incorrect_answers";
        this.incorrectAnswersColumn.displayName = "incorrect_answers";
        this.incorrectAnswersColumn.type = 1;
        this.incorrectAnswersColumn.length = 1;
        this.incorrectAnswersColumn.ownTable = false;
        this.incorrectAnswersColumn.required = true;
        this.incorrectAnswersColumn.generatedKey = false;
        addField(this.incorrectAnswersColumn);
        // status alone uses type 25 and length 6, and becomes deletedField at the end of this
        // method.
        Column statusColumn1 = new Column();
        this.statusColumn = statusColumn1;
        statusColumn1.columnName = "status";
        this.statusColumn.displayName = "status";
        this.statusColumn.type = 25;
        this.statusColumn.length = 6;
        this.statusColumn.ownTable = false;
        this.statusColumn.required = true;
        this.statusColumn.generatedKey = false;
        addField(this.statusColumn);
        // The three user columns share the key's type 3 and length 1, but stay required and not
        // generated.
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
        // fechaalta, fechamod and fechabaja use type 1 and are the columns that three of the roles
        // point to below.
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
        // sin_version is registered last among the columns.
        Column sinVersionColumn1 = new Column();
        this.sinVersionColumn = sinVersionColumn1;
        sinVersionColumn1.columnName = "sin_version";
        this.sinVersionColumn.displayName = "sin_version";
        this.sinVersionColumn.type = 1;
        this.sinVersionColumn.length = 1;
        this.sinVersionColumn.ownTable = false;
        this.sinVersionColumn.required = true;
        this.sinVersionColumn.generatedKey = false;
        addField(this.sinVersionColumn);
        // The roles are set after every addField, so each points at a column already built.
        // createdField is fechaalta, idField is fechamod, updatedField is fechabaja, deletedField
        // is status.
        this.createdField = this.createdDateColumn;
        this.idField = this.modifiedDateColumn;
        this.updatedField = this.deletedDateColumn;
        this.deletedField = this.statusColumn;
    }

    /**
     * Returns null when hasIdValue finds no id for this cursor and column set. Otherwise it
     * returns a StringEntity filled by fillFields with that same set.
     */
    @Override
    public final SyncRecord newEntity(Cursor cursor, String columnSet)
    {
        if (!hasIdValue(cursor, columnSet)) return null;
        StringEntity value = new StringEntity();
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
        StringEntity value = new StringEntity();
        fillFields(value, cursor, str);
        return value;
    }

    /**
     * Sets syncTime to 0x0c. Of the tables in this document, only this one and the user_token
     * table set syncTime; the others keep what DataTable gives them.
     */
    public IndividualGameResumeTable()
    {
        this.tableName = "individual_game_resume";
        this.syncTime = 0x0cL;
        this.schema = TableSyncMode.TableSyncModeReadWrite;
    }
}
