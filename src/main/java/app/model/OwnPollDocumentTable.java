/*
 * Describes the read-write synced documentation_own_poll table and turns its cursor rows into
 * GameSection records. defineSchema registers the columns built through a shared local variable,
 * then three more held in the fields declared at the top. defineRelations wires a parent relation
 * and a document-parent relation from recordId and from columns of other tables reached through
 * the AppDatabase. defineRelations reads recordId, so it must run after defineSchema. Both row
 * factories return null for a row that hasIdValue says has no id.
 */
package app.model;

import android.database.Cursor;
import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class OwnPollDocumentTable extends DataTable
{
    // The game row of the poll.
    public Column documentGameColumn;
    // The document that the row belongs to; StudySet loads the rows by it.
    public Column documentIdColumn;
    // Whether the user has completed the poll.
    public Column completedColumn;
    /**
     * A second name for the completed Column. defineSchema assigns it right after completedColumn
     * is built, so from then on both fields refer to one object.
     */
    public Column isComplete;
    public OwnPollDocumentTable()
    {
        super();

        // GameQuestionTable2, RankingCategoryTable and UserAchievementTable do not set syncTime;
        // this table passes its own value as is.
        this.syncTime = 27;
        this.tableName = "documentation_own_poll";
        this.schema = TableSyncMode.TableSyncModeReadWrite;
    }

    public Column recordId;
    public Column specialView;
    public Column numQuestions;
    public Column numEntries;
    public Column pollMode;
    public Column playLabel;
    public Column gratitudeLabel;
    public Column color;
    public Column darkColor;
    public Column status;
    public Column createdBy;
    public Column modifiedBy;
    public Column deletedBy;
    public Column createdDate;
    public Column modifiedDate;
    public Column deletedDate;
    public Column sinVersion;

    public TreeNode parentRelation;
    public TreeNode parentDocumentRelation;

    /**
     * Returns null unless hasIdValue reports an id with no column suffix. Otherwise it fills a new
     * GameSection through fillFields.
     */
    @Override
    public final SyncRecord readEntity(
        Cursor cursor)
    {
        GameSection record = null;

        if (hasIdValue(cursor, null))
        {
            record = new GameSection();
            fillFields(record, cursor, null);
        }

        return record;
    }

    /**
     * Same as readEntity, but columnSuffix goes to both hasIdValue and fillFields, so suffixed
     * column names map onto this schema.
     */
    @Override
    public final SyncRecord newEntity(
        Cursor cursor,
        String columnSuffix)
    {
        GameSection record = null;

        if (hasIdValue(cursor, columnSuffix))
        {
            record = new GameSection();
            fillFields(record, cursor, columnSuffix);
        }

        return record;
    }

    /**
     * Builds the columns through the reused local column variable, then document_id, document_game
     * and completed through their own fields. Each column is registered with addField in this
     * order.
     */
    @Override
    public final void defineSchema()
    {
        Column column;

        // recordId is marked ownTable and generatedKey and, unlike every other column here, is not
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

        column = new Column();
        this.specialView = column;
        column.columnName = "special_view";
        column.displayName = "special_view";
        column.type = 24;
        column.length = 2;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.numQuestions = column;
        column.columnName = "num_questions";
        column.displayName = "num_questions";
        column.type = 1;
        column.length = 1;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.numEntries = column;
        column.columnName = "num_entries";
        column.displayName = "num_entries";
        column.type = 1;
        column.length = 1;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.pollMode = column;
        column.columnName = "poll_mode";
        column.displayName = "poll_mode";
        column.type = 6;
        column.length = 8;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.playLabel = column;
        column.columnName = "play_label";
        column.displayName = "play_label";
        column.type = 6;
        column.length = 8;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.gratitudeLabel = column;
        column.columnName = "gratitude_label";
        column.displayName = "gratitude_label";
        column.type = 6;
        column.length = 8;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.color = column;
        column.columnName = "color";
        column.displayName = "color";
        column.type = 12;
        column.length = 8;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.darkColor = column;
        column.columnName = "dark_color";
        column.displayName = "dark_color";
        column.type = 12;
        column.length = 8;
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

        // These three columns never set ownTable or generatedKey, so they keep the values a new
        // Column starts with, and they bypass the local column variable.
        documentIdColumn = new Column();
        documentIdColumn.columnName = "document_id";
        documentIdColumn.displayName = "document_id";
        documentIdColumn.type = 3;
        documentIdColumn.length = 1;
        documentIdColumn.required = true;
        addField(documentIdColumn);
        documentGameColumn = new Column();
        documentGameColumn.columnName = "document_game";
        documentGameColumn.displayName = "document_game";
        documentGameColumn.type = 3;
        documentGameColumn.length = 1;
        documentGameColumn.required = true;
        addField(documentGameColumn);
        completedColumn = new Column();
        completedColumn.columnName = "completed";
        completedColumn.displayName = "completed";
        // completed uses the same type and length pair as special_view.
        completedColumn.type = 24;
        completedColumn.length = 2;
        completedColumn.required = true;
        addField(completedColumn);
        // After this line isComplete and completedColumn name the same Column, so a change made
        // through one is seen through the other.
        isComplete = completedColumn;
        // These bind the base class's role fields to the columns created above. They must come
        // after those assignments, or they would copy null fields on the first call.
        this.createdField = this.createdDate;
        this.idField = this.modifiedDate;
        this.updatedField = this.deletedDate;
        this.deletedField = this.status;
    }

    /**
     * Needs this.database to be an AppDatabase, or the casts throw. Its databaseHolder and
     * referenceTable must already have their columns set, because those columns are passed to
     * addChild and addLink.
     */
    @Override
    public final void defineRelations()
    {
        TreeNode relation;

        // Links this table's recordId to databaseHolder's ownPollIdColumn as the child column.
        relation = new TreeNode();
        this.parentRelation = relation;
        relation.tableRead = DatabaseHolder.current;
        relation.tableWrite = ReferenceTable.instance;
        relation.title = "games";
        relation.key = "document_own_poll_parent";
        relation.type = 2;
        relation.index = 5;
        relation.addLink(this.recordId);
        this.parentRelation.addChild(((AppDatabase) this.database).databaseHolder.ownPollIdColumn);
        addRelation(relation);

        // Links the recordId of the database's referenceTable to this table's recordId. tableWrite
        // reads the static field that the DocumentTable2 constructor sets, so it is null if no
        // DocumentTable2 has been built yet.
        relation = new TreeNode();
        this.parentDocumentRelation = relation;
        relation.tableRead = ReferenceTable.instance;
        relation.tableWrite = DocumentTable2.documentTable;
        relation.title = "document_parent";
        relation.key = "document_parent";
        relation.type = 4;
        relation.index = 5;
        relation.addLink(((AppDatabase) this.database).referenceTable.recordId);
        this.parentDocumentRelation.addChild(this.recordId);
        addRelation(relation);
    }
}
