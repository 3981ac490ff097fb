/*
 * Describes the read-write synced game_question table and turns its cursor rows into QuestionTable
 * records. defineSchema builds each Column, keeps it in a field and registers it with addField.
 * defineRelations then wires three TreeNode relations from those columns and from columns of other
 * tables reached through the AppDatabase. defineRelations reads recordId, gameId and questionId,
 * so it must run after defineSchema. Both row factories return null for a row that hasIdValue says
 * has no id, so callers must handle null.
 */
package app.model;

import android.database.Cursor;
import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class GameQuestionTable2 extends DataTable
{
    public GameQuestionTable2()
    {
        super();

        this.tableName = "game_question";
        this.schema = TableSyncMode.TableSyncModeReadWrite;
    }

    public Column recordId;
    public Column gameId;
    public Column questionId;
    public Column status;
    public Column createdBy;
    public Column modifiedBy;
    public Column deletedBy;
    public Column createdDate;
    public Column modifiedDate;
    public Column deletedDate;
    public Column sinVersion;

    public TreeNode userAnswersRelation;
    public TreeNode gameRelation;
    public TreeNode questionRelation;

    /**
     * Returns null unless hasIdValue reports an id for the row with no column suffix. Otherwise it
     * fills a new QuestionTable from the cursor through fillFields.
     */
    @Override
    public final SyncRecord readEntity(
        Cursor cursor)
    {
        QuestionTable record = null;

        if (hasIdValue(cursor, null))
        {
            record = new QuestionTable();
            fillFields(record, cursor, null);
        }

        return record;
    }

    /**
     * Works like readEntity, but forwards columnSuffix to both hasIdValue and fillFields, so rows
     * whose column names carry that suffix map onto the same schema.
     */
    @Override
    public final SyncRecord newEntity(
        Cursor cursor,
        String columnSuffix)
    {
        QuestionTable record = null;

        if (hasIdValue(cursor, columnSuffix))
        {
            record = new QuestionTable();
            fillFields(record, cursor, columnSuffix);
        }

        return record;
    }

    /**
     * Registers the columns in a fixed order through addField. The local column is reused for each
     * one, so every new Column is stored in its field before the variable is replaced.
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

        column = new Column();
        this.gameId = column;
        column.columnName = "game_id";
        column.displayName = "game_id";
        column.type = 3;
        column.length = 1;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.questionId = column;
        column.columnName = "question_id";
        column.displayName = "question_id";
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

        // These bind the base class's role fields to the Column instances created above. They must
        // follow the assignments above, or they would copy fields that are still null on the first
        // call.
        this.createdField = this.createdDate;
        this.idField = this.modifiedDate;
        this.updatedField = this.deletedDate;
        this.deletedField = this.status;
    }

    /**
     * Needs this.database to be an AppDatabase, or the casts throw ClassCastException. Its
     * topicInstanceHolder and gameQuestionTable must already have their columns set, because those
     * columns go to addChild and addLink here. Each relation is kept in its field and registered
     * with addRelation.
     */
    @Override
    public final void defineRelations()
    {
        TreeNode relation;

        // Links this table's recordId to topicInstanceHolder's gameQuestionIdColumn as the child.
        // addChild is called through the field, which holds the same node as relation.
        relation = new TreeNode();
        this.userAnswersRelation = relation;
        relation.tableRead = TopicInstanceHolder.instance;
        relation.tableWrite = GameQuestionTable.instance;
        relation.title = "gameQuestionUserAnswers";
        relation.key = "gameQuestion";
        relation.type = 2;
        relation.index = 5;
        relation.addLink(this.recordId);
        this.userAnswersRelation.addChild(((AppDatabase) this.database).topicInstanceHolder.gameQuestionIdColumn);
        addRelation(relation);

        // The game and question relations link the recordId of the database's gameQuestionTable
        // rather than this.recordId, and add this table's gameId or questionId as the child
        // column.
        relation = new TreeNode();
        this.gameRelation = relation;
        relation.tableRead = GameQuestionTable.instance;
        relation.tableWrite = ThemeContextHolder.current;
        relation.title = "game";
        relation.key = "game";
        relation.type = 1;
        relation.index = 5;
        relation.addLink(((AppDatabase) this.database).gameQuestionTable.recordId);
        this.gameRelation.addChild(this.gameId);
        addRelation(relation);

        relation = new TreeNode();
        this.questionRelation = relation;
        relation.tableRead = GameQuestionTable.instance;
        relation.tableWrite = QuestionTableHolder.instance;
        relation.title = "question";
        relation.key = "question";
        relation.type = 1;
        relation.index = 5;
        relation.addLink(((AppDatabase) this.database).gameQuestionTable.recordId);
        this.questionRelation.addChild(this.questionId);
        addRelation(relation);
    }
}
