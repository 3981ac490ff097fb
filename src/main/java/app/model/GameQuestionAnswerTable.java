/*
 * Column and relation definitions for the game_question_user_answer table. defineSchema registers
 * an id, links to a game question and a user, a date, a response time, an answer type, and the
 * status and audit columns. Cursor rows that carry an id become AppDataEntity records.
 * defineRelations ties gameQuestionIdColumn to the game-question table's recordId and userIdColumn
 * to the section table's idColumn, so defineSchema must run first to create those child columns.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class GameQuestionAnswerTable extends DataTable {

    public GameQuestionAnswerTable() {
        // The constructor sets only the name and mode; columns and relations come later from
        // defineSchema and defineRelations.
        tableName = "game_question_user_answer";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord newEntity(Cursor cursor, String prefix) {
        // Returns a new AppDataEntity filled from the prefixed columns, or null when the row has
        // no id under that prefix, so callers must handle null.
        if(hasIdValue(cursor, prefix)) {
            AppDataEntity object = new AppDataEntity();
            fillFields(object,cursor, prefix);
            return object;
        } else {
             return null;
        }
    }

    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        // Works like newEntity with no column prefix.
        if(hasIdValue(cursor, null)) {
            AppDataEntity object = new AppDataEntity();
            fillFields(object, cursor, null);
            return object;
        } else {
             return null;
        }
    }

    @Override
    public final void defineSchema() {

        // Only the id is ownTable and generatedKey and only the id has required false; all other
        // columns below are required.
        idColumn = new Column();
        idColumn.columnName = "id";
        idColumn.displayName = "oid";
        idColumn.type = 3;
        idColumn.length = 1;
        idColumn.ownTable = true;
        idColumn.required = false;
        idColumn.generatedKey = true;
        addField(idColumn);

        // Foreign key used by gameQuestionRelation; it must exist before defineRelations passes it
        // to addChild.
        gameQuestionIdColumn = new Column();
        gameQuestionIdColumn.columnName = "game_question_id";
        gameQuestionIdColumn.displayName = "game_question_id";
        gameQuestionIdColumn.type = 3;
        gameQuestionIdColumn.length = 1;
        gameQuestionIdColumn.ownTable = false;
        gameQuestionIdColumn.required = true;
        gameQuestionIdColumn.generatedKey = false;
        addField(gameQuestionIdColumn);

        // Foreign key that userRelation matches against the section table's idColumn.
        userIdColumn = new Column();
        userIdColumn.columnName = "user_id";
        userIdColumn.displayName = "user_id";
        userIdColumn.type = 3;
        userIdColumn.length = 1;
        userIdColumn.ownTable = false;
        userIdColumn.required = true;
        userIdColumn.generatedKey = false;
        addField(userIdColumn);

        dateColumn = new Column();
        dateColumn.columnName = "date";
        dateColumn.displayName = "date";
        dateColumn.type = 17;
        dateColumn.length = 1;
        dateColumn.ownTable = false;
        dateColumn.required = true;
        dateColumn.generatedKey = false;
        addField(dateColumn);

        responseTimeColumn = new Column();
        responseTimeColumn.columnName = "response_time";
        responseTimeColumn.displayName = "response_time";
        responseTimeColumn.type = 1;
        responseTimeColumn.length = 1;
        responseTimeColumn.ownTable = false;
        responseTimeColumn.required = true;
        responseTimeColumn.generatedKey = false;
        addField(responseTimeColumn);

        answerTypeIdColumn = new Column();
        answerTypeIdColumn.columnName = "answer_type_id";
        answerTypeIdColumn.displayName = "answer_type_id";
        answerTypeIdColumn.type = 1;
        answerTypeIdColumn.length = 1;
        answerTypeIdColumn.ownTable = false;
        answerTypeIdColumn.required = true;
        answerTypeIdColumn.generatedKey = false;
        addField(answerTypeIdColumn);

        // The status column is also assigned as deletedField at the end of this method.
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

        // These marker assignments read columns created above and must stay after them; placed
        // earlier, they would store null.
        createdField = fechaaltaColumn;
        idField = fechamodColumn;
        updatedField = fechabajaColumn;
        deletedField = statusColumn;
    }

    @Override
    public final void defineRelations() {

        // In both relations the link is the other table's key column and the child is this table's
        // foreign key, the reverse of a relation keyed on this table's own id.
        gameQuestionRelation = new TreeNode();
        gameQuestionRelation.tableRead = TopicInstanceHolder.instance;
        gameQuestionRelation.tableWrite = GameQuestionTable.instance;
        gameQuestionRelation.title = "gameQuestion";
        gameQuestionRelation.key = "gameQuestion";
        gameQuestionRelation.type = 1;
        gameQuestionRelation.index = 5;
        // database must be a DataSchema whose gameQuestionTable is set, or the cast or the
        // recordId lookup fails here.
        gameQuestionRelation.addLink(((DataSchema)database).gameQuestionTable.recordId);
        gameQuestionRelation.addChild(gameQuestionIdColumn);
        // addRelation runs only after the link and child are set, so the registered node is
        // complete.
        addRelation(gameQuestionRelation);

        userRelation = new TreeNode();
        userRelation.tableRead = TopicInstanceHolder.instance;
        userRelation.tableWrite = SectionTable.instance;
        userRelation.title = "user";
        userRelation.key = "user";
        userRelation.type = 1;
        userRelation.index = 5;
        // The user link resolves against sectionTable.idColumn, so the section table's schema must
        // already be defined or a null link is added.
        userRelation.addLink(((DataSchema)database).sectionTable.idColumn);
        userRelation.addChild(userIdColumn);
        addRelation(userRelation);
    }

    //Rowid that identifies <code>GameQuestionAnswer</code>.
    public Column idColumn;

    //Link to the <code>GameQuestion</code> table
    public Column gameQuestionIdColumn;
    /**
     * Set in defineRelations and null until then.
     */
    public TreeNode gameQuestionRelation;

    //Link to the user table
    public Column userIdColumn;
    /**
     * Also set in defineRelations; it links userIdColumn to the section table.
     */
    public TreeNode userRelation;

    //The date of the answer.
    public Column dateColumn;

    public Column responseTimeColumn;

    //The type of the answer.
    public Column answerTypeIdColumn;

    //The status of the GameQuestionAnswer.
    public Column statusColumn;

    /**
     * Audit columns; fechaalta, fechamod and fechabaja are assigned as createdField, idField and
     * updatedField in defineSchema.
     */
    public Column useraltaColumn;
    public Column usermodColumn;
    public Column userbajaColumn;
    public Column fechaaltaColumn;
    public Column fechamodColumn;
    public Column fechabajaColumn;
    public Column sinVersionColumn;
}
