/*
 * Describes the read-write synced user_achievement table and turns its cursor rows into
 * UserRecord2 records. defineSchema builds each Column, keeps it in a field and registers it with
 * addField, then binds the base-class role fields. defineRelations links userId and achievementId
 * to id columns of two other tables reached through the AppDatabase, so it must run after
 * defineSchema. Both row factories return null for a row that hasIdValue says has no id.
 */
package app.model;

import android.database.Cursor;
import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class UserAchievementTable extends DataTable
{
    public Column recordId;
    public Column datetime;
    public Column userId;
    public Column achievementId;
    public Column status;
    public Column createdBy;
    public Column modifiedBy;
    public Column deletedBy;
    public Column createdDate;
    public Column modifiedDate;
    public Column deletedDate;
    public Column sinVersion;

    public UserAchievementTable()
    {
        super();

        this.tableName = "user_achievement";
        this.schema = TableSyncMode.TableSyncModeReadWrite;
    }

    public TreeNode userRelation;
    public TreeNode achievementRelation;

    /**
     * Returns null unless hasIdValue finds an id with no column suffix. Otherwise it fills a new
     * UserRecord2 through fillFields.
     */
    @Override
    public final SyncRecord readEntity(
        Cursor cursor)
    {
        UserRecord2 record = null;

        if (hasIdValue(cursor, null))
        {
            record = new UserRecord2();
            fillFields(record, cursor, null);
        }

        return record;
    }

    /**
     * Same as readEntity, but forwards columnSuffix to hasIdValue and fillFields, so suffixed
     * column names map onto this schema.
     */
    @Override
    public final SyncRecord newEntity(
        Cursor cursor,
        String columnSuffix)
    {
        UserRecord2 record = null;

        if (hasIdValue(cursor, columnSuffix))
        {
            record = new UserRecord2();
            fillFields(record, cursor, columnSuffix);
        }

        return record;
    }

    /**
     * Registers the columns in a fixed order through addField. The shared local column is stored
     * in its field before being replaced, so each field keeps its own Column.
     */
    @Override
    public final void defineSchema()
    {
        Column column;

        // recordId is the only column marked ownTable and generatedKey, and the only one not
        // required.
        column = new Column();
        this.recordId = column;
        column.columnName = "id";
        column.displayName = "oid";
        column.type = 3;
        column.length = 1;
        column.ownTable = true;
        column.required = false;
        column.generatedKey = true;
        addField(column);

        // datetime is the only column in this table with this type code. The others use the id,
        // status and date codes seen in the other tables.
        column = new Column();
        this.datetime = column;
        column.columnName = "datetime";
        column.displayName = "datetime";
        column.type = 16;
        column.length = 1;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.userId = column;
        column.columnName = "user_id";
        column.displayName = "user_id";
        column.type = 3;
        column.length = 1;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.achievementId = column;
        column.columnName = "achievement_id";
        column.displayName = "achievement_id";
        column.type = 3;
        column.length = 1;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.status = column;
        column.columnName = "status";
        column.displayName = "status";
        column.type = 25;
        column.length = 6;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.createdBy = column;
        column.columnName = "useralta";
        column.displayName = "useralta";
        column.type = 3;
        column.length = 1;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.modifiedBy = column;
        column.columnName = "usermod";
        column.displayName = "usermod";
        column.type = 3;
        column.length = 1;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.deletedBy = column;
        column.columnName = "userbaja";
        column.displayName = "userbaja";
        column.type = 3;
        column.length = 1;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.createdDate = column;
        column.columnName = "fechaalta";
        column.displayName = "fechaalta";
        column.type = 1;
        column.length = 1;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.modifiedDate = column;
        column.columnName = "fechamod";
        column.displayName = "fechamod";
        column.type = 1;
        column.length = 1;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.deletedDate = column;
        column.columnName = "fechabaja";
        column.displayName = "fechabaja";
        column.type = 1;
        column.length = 1;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.sinVersion = column;
        column.columnName = "sin_version";
        column.displayName = "sin_version";
        column.type = 1;
        column.length = 1;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        // These bind the base class's role fields to the Column instances above. They must follow
        // the column assignments, or a first call done earlier would copy null.
        this.createdField = this.createdDate;
        this.idField = this.modifiedDate;
        this.updatedField = this.deletedDate;
        this.deletedField = this.status;
    }

    /**
     * Needs this.database to be an AppDatabase, or the casts throw. Its sectionTable and
     * quizDatabase must already have idColumn set, because those columns are passed to addLink.
     * Both relations read through QuestionParentTable.instance.
     */
    @Override
    public final void defineRelations()
    {
        TreeNode relation;

        // Links sectionTable's idColumn to this table's userId as the child column, and writes
        // through SectionTable.instance.
        relation = new TreeNode();
        this.userRelation = relation;
        relation.tableRead = QuestionParentTable.instance;
        relation.tableWrite = SectionTable.instance;
        relation.title = "user";
        relation.key = "user";
        relation.type = 1;
        relation.index = 5;
        relation.addLink(((AppDatabase) this.database).sectionTable.idColumn);
        this.userRelation.addChild(this.userId);
        addRelation(relation);

        // Links quizDatabase's idColumn to this table's achievementId as the child column, and
        // writes through QuizDatabase.instance.
        relation = new TreeNode();
        this.achievementRelation = relation;
        relation.tableRead = QuestionParentTable.instance;
        relation.tableWrite = QuizDatabase.instance;
        relation.title = "achievement";
        relation.key = "achievement";
        relation.type = 1;
        relation.index = 5;
        relation.addLink(((AppDatabase) this.database).quizDatabase.idColumn);
        this.achievementRelation.addChild(this.achievementId);
        addRelation(relation);
    }
}
