package app.model;

import android.database.Cursor;

import app.util.ColumnUtils;
import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class AchievementTable extends DataTable {

    public AchievementTable() {
        tableName = "achievement";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord newEntity(Cursor cursor, String prefix) {
        // Rows without an id value give null. Rows with an id become EmptyRecord entities.
        if(hasIdValue(cursor, prefix)) {
            EmptyRecord object = new EmptyRecord();
            fillFields(object,cursor, prefix);
            return object;
        } else {
             return null;
        }
    }

    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        if(hasIdValue(cursor, null)) {
            EmptyRecord object = new EmptyRecord();
            fillFields(object, cursor, null);
            return object;
        } else {
             return null;
        }
    }

    @Override
    public final void defineSchema() {

        idColumn = new Column();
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
        nameColumn.type = 6;
        nameColumn.length = 8;
        nameColumn.ownTable = false;
        nameColumn.required = true;
        nameColumn.generatedKey = false;
        addField(nameColumn);

        iconColumn = new Column();
        iconColumn.columnName = "icon";
        iconColumn.displayName = "icon";
        iconColumn.type = 19;
        iconColumn.length = 8;
        iconColumn.ownTable = false;
        iconColumn.required = true;
        iconColumn.generatedKey = false;
        addField(iconColumn);

        // The local path column comes from the icon column through ColumnUtils. Its settings are
        // then overridden, so it must be added after iconColumn.
        iconLocalPathColumn = ColumnUtils.createLocalPathColumn(iconColumn);
        iconLocalPathColumn.columnName = "iconLocalPath";
        iconLocalPathColumn.displayName = "iconLocalPath";
        iconLocalPathColumn.type = 21;
        iconLocalPathColumn.length = 8;
        iconLocalPathColumn.ownTable = false;
        iconLocalPathColumn.generatedKey = false;
        iconLocalPathColumn.required = true;
        addField(iconLocalPathColumn);

        textColumn = new Column();
        textColumn.columnName = "text";
        textColumn.displayName = "text";
        textColumn.type = 6;
        textColumn.length = 8;
        textColumn.ownTable = false;
        textColumn.required = true;
        textColumn.generatedKey = false;
        addField(textColumn);

        levelColumn = new Column();
        levelColumn.columnName = "level";
        levelColumn.displayName = "level";
        levelColumn.type = 1;
        levelColumn.length = 1;
        levelColumn.ownTable = false;
        levelColumn.required = true;
        levelColumn.generatedKey = false;
        addField(levelColumn);

        userAchievementColumn = new Column();
        userAchievementColumn.columnName = "user_achievement";
        userAchievementColumn.displayName = "user_achievement";
        // Type 24 with length 2 is used for the column that links to user achievements.
        userAchievementColumn.type = 24;
        userAchievementColumn.length = 2;
        userAchievementColumn.ownTable = false;
        userAchievementColumn.required = true;
        userAchievementColumn.generatedKey = false;
        addField(userAchievementColumn);

        statusColumn = new Column();
        statusColumn.columnName = "status";
        statusColumn.displayName = "status";
        statusColumn.type = 25;
        statusColumn.length = 6;
        statusColumn.ownTable = false;
        statusColumn.required = true;
        statusColumn.generatedKey = false;
        addField(statusColumn);

        useraltaColumn = new Column();
        useraltaColumn.columnName = "useralta";
        useraltaColumn.displayName = "useralta";
        useraltaColumn.type = 3;
        useraltaColumn.length = 1;
        useraltaColumn.ownTable = false;
        useraltaColumn.required = true;
        useraltaColumn.generatedKey = false;
        addField(useraltaColumn);

        usermodColumn = new Column();
        usermodColumn.columnName = "usermod";
        usermodColumn.displayName = "usermod";
        usermodColumn.type = 3;
        usermodColumn.length = 1;
        usermodColumn.ownTable = false;
        usermodColumn.required = true;
        usermodColumn.generatedKey = false;
        addField(usermodColumn);

        userbajaColumn = new Column();
        userbajaColumn.columnName = "userbaja";
        userbajaColumn.displayName = "userbaja";
        userbajaColumn.type = 3;
        userbajaColumn.length = 1;
        userbajaColumn.ownTable = false;
        userbajaColumn.required = true;
        userbajaColumn.generatedKey = false;
        addField(userbajaColumn);

        fechaaltaColumn = new Column();
        fechaaltaColumn.columnName = "fechaalta";
        fechaaltaColumn.displayName = "fechaalta";
        fechaaltaColumn.type = 1;
        fechaaltaColumn.length = 1;
        fechaaltaColumn.ownTable = false;
        fechaaltaColumn.required = true;
        fechaaltaColumn.generatedKey = false;
        addField(fechaaltaColumn);

        fechamodColumn = new Column();
        fechamodColumn.columnName = "fechamod";
        fechamodColumn.displayName = "fechamod";
        fechamodColumn.type = 1;
        fechamodColumn.length = 1;
        fechamodColumn.ownTable = false;
        fechamodColumn.required = true;
        fechamodColumn.generatedKey = false;
        addField(fechamodColumn);

        fechabajaColumn = new Column();
        fechabajaColumn.columnName = "fechabaja";
        fechabajaColumn.displayName = "fechabaja";
        fechabajaColumn.type = 1;
        fechabajaColumn.length = 1;
        fechabajaColumn.ownTable = false;
        fechabajaColumn.required = true;
        fechabajaColumn.generatedKey = false;
        addField(fechabajaColumn);

        sinVersionColumn = new Column();
        sinVersionColumn.columnName = "sin_version";
        sinVersionColumn.displayName = "sin_version";
        sinVersionColumn.type = 1;
        sinVersionColumn.length = 1;
        sinVersionColumn.ownTable = false;
        sinVersionColumn.required = true;
        sinVersionColumn.generatedKey = false;
        addField(sinVersionColumn);

        // The audit roles match the other tables, with status marking deleted rows.
        createdField = fechaaltaColumn;
        idField = fechamodColumn;
        updatedField = fechabajaColumn;
        deletedField = statusColumn;
    }

    @Override
    public final void defineRelations() {

        userAchievementsRelation = new TreeNode();
        userAchievementsRelation.tableRead = QuestionParentTable.instance;
        userAchievementsRelation.tableWrite = QuizDatabase.instance;
        userAchievementsRelation.title = "userAchievements";
        userAchievementsRelation.key = "achievement";
        // Type 2 with the link on this id and the child in userAchievementTable makes one
        // achievement relate to many user achievement rows.
        userAchievementsRelation.type = 2;
        userAchievementsRelation.index = 5;
        userAchievementsRelation.addLink(idColumn);
        // The cast requires a DataSchema whose userAchievementTable is already built.
        userAchievementsRelation.addChild(((DataSchema)database).userAchievementTable.achievementIdColumn);
        addRelation(userAchievementsRelation);
    }

    //Rowid that identifies <code>Achievement</code>.
    public Column idColumn;

    //Name of the <code>Achievement</code>.
    public Column nameColumn;

    //Icon of the <code>Achievement</code>.
    public Column iconColumn;
    public Column iconLocalPathColumn;

    public Column textColumn;

    public Column levelColumn;

    //Link to the <code>UserAchievement</code> table
    public Column userAchievementColumn;
    public TreeNode userAchievementsRelation;

    public Column statusColumn;
    public Column useraltaColumn;
    public Column usermodColumn;
    public Column userbajaColumn;
    public Column fechaaltaColumn;
    public Column fechamodColumn;
    public Column fechabajaColumn;
    public Column sinVersionColumn;
}
