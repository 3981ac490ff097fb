/*
 * Describes the "documentation_own_game" table to the sync layer and turns its cursor rows into
 * GameSettings records. The constructor only names the table and marks it read-write. defineSchema
 * builds one Column per database column, registers each with addField, and picks the created,
 * updated and deleted markers. defineRelations ties this table to the games of the database holder
 * and to its parent document. defineRelations reads idColumn and documentIdColumn, so defineSchema
 * must already have run on the same instance; otherwise it passes null to addLink and addChild.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

/**
 * Table definition for "documentation_own_game": the game a document owns, read as GameSettings.
 */
public abstract class DocumentOwnGameTable extends DataTable {
    /**
     * Generated key of each row. readEntity and newEntity return null for a row that has no value
     * here, and parentGameRelation links on it.
     */
    public Column idColumn;
    /**
     * Holds the owning document's id; documentParentRelation makes it the child of the document
     * table's idColumn.
     */
    public Column documentIdColumn;
    public Column documentGameColumn;
    // Whether the user has completed the game.
    public Column completedColumn;
    /**
     * Second name for completedColumn, assigned in defineSchema. Both fields hold the same Column
     * object, which is registered only once.
     */
    public Column isComplete;
    public Column gameModeColumn;
    public Column mediaTypeColumn;
    public Column numQuestionsColumn;
    public Column numTriesColumn;
    public Column maximumTriesColumn;
    public Column totalTriesColumn;
    public Column playLabelColumn;
    public Column questionPointsColumn;
    public Column responseMaxTimeColumn;
    public Column showAnswerColumn;
    public Column specialViewColumn;
    public Column userRankColumn;
    /**
     * Chosen in defineSchema as the table's deleted marker (deletedField), beside fechaaltaColumn
     * as created and fechamodColumn as updated.
     */
    public Column statusColumn;
    public Column useraltaColumn;
    public Column usermodColumn;
    public Column userbajaColumn;
    public Column fechaaltaColumn;
    public Column fechamodColumn;
    public Column fechabajaColumn;
    public Column sinVersionColumn;
    /**
     * Built in defineRelations under the title "games": links this table's idColumn to the
     * own-game id column of the database holder.
     */
    public TreeNode parentGameRelation;
    /**
     * Built in defineRelations: makes documentIdColumn the child of the document table's idColumn,
     * the reverse direction of parentGameRelation.
     */
    public TreeNode documentParentRelation;

    /**
     * Leaves every Column and TreeNode field null; they are filled only when defineSchema and
     * defineRelations are called.
     */
    public DocumentOwnGameTable() {
        tableName = "documentation_own_game";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        // A cursor row without an id value gives no record at all, so callers must handle null
        // rather than expect an empty GameSettings.
        if (!hasIdValue(cursor, null)) {
            return null;
        }
        GameSettings record = new GameSettings();
        // With a null prefix, both the id check and the field copy use the column names exactly as
        // defined in defineSchema.
        fillFields(record, cursor, null);
        return record;
    }

    @Override
    public final SyncRecord newEntity(Cursor cursor, String prefix) {
        // Same as readEntity except that the given prefix is passed to both the id check and
        // fillFields. A row that fails the check again yields null.
        if (!hasIdValue(cursor, prefix)) {
            return null;
        }
        GameSettings record = new GameSettings();
        fillFields(record, cursor, prefix);
        return record;
    }

    @Override
    public final void defineSchema() {
        // id is the only column marked ownTable and generatedKey, and the only one with required
        // set to false.
        idColumn = new Column();
        idColumn.columnName = "id";
        idColumn.displayName = "id";
        // type and length are codes read by the sync layer. id, document_id, document_game,
        // useralta, usermod and userbaja all share type 3 with length 1.
        idColumn.type = 3;
        idColumn.length = 1;
        idColumn.ownTable = true;
        idColumn.required = false;
        idColumn.generatedKey = true;
        addField(idColumn);
        documentIdColumn = new Column();
        documentIdColumn.columnName = "document_id";
        documentIdColumn.displayName = "document_id";
        documentIdColumn.type = 3;
        documentIdColumn.length = 1;
        documentIdColumn.ownTable = false;
        documentIdColumn.required = true;
        documentIdColumn.generatedKey = false;
        addField(documentIdColumn);
        documentGameColumn = new Column();
        documentGameColumn.columnName = "document_game";
        documentGameColumn.displayName = "document_game";
        documentGameColumn.type = 3;
        documentGameColumn.length = 1;
        documentGameColumn.ownTable = false;
        documentGameColumn.required = true;
        documentGameColumn.generatedKey = false;
        addField(documentGameColumn);
        // Unlike the other columns, completed sets neither ownTable nor generatedKey, so both keep
        // Column's defaults. It shares type 24 and length 2 with question_show_answer and
        // special_view.
        completedColumn = new Column();
        completedColumn.columnName = "completed";
        completedColumn.displayName = "completed";
        completedColumn.type = 24;
        completedColumn.length = 2;
        completedColumn.required = true;
        addField(completedColumn);
        // Assigned after addField, so both names refer to the one registered column object.
        isComplete = completedColumn;
        gameModeColumn = new Column();
        gameModeColumn.columnName = "game_mode";
        gameModeColumn.displayName = "game_mode";
        // game_mode, media_type and play_label share type 6 with length 8.
        gameModeColumn.type = 6;
        gameModeColumn.length = 8;
        gameModeColumn.ownTable = false;
        gameModeColumn.required = true;
        gameModeColumn.generatedKey = false;
        addField(gameModeColumn);
        mediaTypeColumn = new Column();
        mediaTypeColumn.columnName = "media_type";
        mediaTypeColumn.displayName = "media_type";
        mediaTypeColumn.type = 6;
        mediaTypeColumn.length = 8;
        mediaTypeColumn.ownTable = false;
        mediaTypeColumn.required = true;
        mediaTypeColumn.generatedKey = false;
        addField(mediaTypeColumn);
        numQuestionsColumn = new Column();
        numQuestionsColumn.columnName = "num_questions";
        numQuestionsColumn.displayName = "num_questions";
        // num_questions, num_tries, maximum_tries, total_tries, question_points,
        // question_response_max_time, user_rank, the three fecha columns and sin_version all use
        // type 1 with length 1.
        numQuestionsColumn.type = 1;
        numQuestionsColumn.length = 1;
        numQuestionsColumn.ownTable = false;
        numQuestionsColumn.required = true;
        numQuestionsColumn.generatedKey = false;
        addField(numQuestionsColumn);
        numTriesColumn = new Column();
        numTriesColumn.columnName = "num_tries";
        numTriesColumn.displayName = "num_tries";
        numTriesColumn.type = 1;
        numTriesColumn.length = 1;
        numTriesColumn.ownTable = false;
        numTriesColumn.required = true;
        numTriesColumn.generatedKey = false;
        addField(numTriesColumn);
        maximumTriesColumn = new Column();
        maximumTriesColumn.columnName = "maximum_tries";
        maximumTriesColumn.displayName = "maximum_tries";
        maximumTriesColumn.type = 1;
        maximumTriesColumn.length = 1;
        maximumTriesColumn.ownTable = false;
        maximumTriesColumn.required = true;
        maximumTriesColumn.generatedKey = false;
        addField(maximumTriesColumn);
        totalTriesColumn = new Column();
        totalTriesColumn.columnName = "total_tries";
        totalTriesColumn.displayName = "total_tries";
        totalTriesColumn.type = 1;
        totalTriesColumn.length = 1;
        totalTriesColumn.ownTable = false;
        totalTriesColumn.required = true;
        totalTriesColumn.generatedKey = false;
        addField(totalTriesColumn);
        playLabelColumn = new Column();
        playLabelColumn.columnName = "play_label";
        playLabelColumn.displayName = "play_label";
        playLabelColumn.type = 6;
        playLabelColumn.length = 8;
        playLabelColumn.ownTable = false;
        playLabelColumn.required = true;
        playLabelColumn.generatedKey = false;
        addField(playLabelColumn);
        questionPointsColumn = new Column();
        questionPointsColumn.columnName = "question_points";
        questionPointsColumn.displayName = "question_points";
        questionPointsColumn.type = 1;
        questionPointsColumn.length = 1;
        questionPointsColumn.ownTable = false;
        questionPointsColumn.required = true;
        questionPointsColumn.generatedKey = false;
        addField(questionPointsColumn);
        responseMaxTimeColumn = new Column();
        responseMaxTimeColumn.columnName = "question_response_max_time";
        responseMaxTimeColumn.displayName = "question_response_max_time";
        responseMaxTimeColumn.type = 1;
        responseMaxTimeColumn.length = 1;
        responseMaxTimeColumn.ownTable = false;
        responseMaxTimeColumn.required = true;
        responseMaxTimeColumn.generatedKey = false;
        addField(responseMaxTimeColumn);
        showAnswerColumn = new Column();
        showAnswerColumn.columnName = "question_show_answer";
        showAnswerColumn.displayName = "question_show_answer";
        showAnswerColumn.type = 24;
        showAnswerColumn.length = 2;
        showAnswerColumn.ownTable = false;
        showAnswerColumn.required = true;
        showAnswerColumn.generatedKey = false;
        addField(showAnswerColumn);
        specialViewColumn = new Column();
        specialViewColumn.columnName = "special_view";
        specialViewColumn.displayName = "special_view";
        specialViewColumn.type = 24;
        specialViewColumn.length = 2;
        specialViewColumn.ownTable = false;
        specialViewColumn.required = true;
        specialViewColumn.generatedKey = false;
        addField(specialViewColumn);
        userRankColumn = new Column();
        userRankColumn.columnName = "user_rank";
        userRankColumn.displayName = "user_rank";
        userRankColumn.type = 1;
        userRankColumn.length = 1;
        userRankColumn.ownTable = false;
        userRankColumn.required = true;
        userRankColumn.generatedKey = false;
        addField(userRankColumn);
        statusColumn = new Column();
        statusColumn.columnName = "status";
        statusColumn.displayName = "status";
        // status is the only column with type 25 and length 6, and it is also picked below as the
        // deleted marker.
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

        // These three lines must follow the addField calls above, because they reuse the same
        // Column objects. Placed earlier, all three markers would be set to null.
        createdField = fechaaltaColumn;
        updatedField = fechamodColumn;
        deletedField = statusColumn;
    }

    @Override
    public final void defineRelations() {
        // tableRead and tableWrite copy whatever DatabaseHolder.current and AppSingleton.instance
        // hold at this moment; a later change to those statics does not reach this relation.
        parentGameRelation = new TreeNode();
        parentGameRelation.tableRead = DatabaseHolder.current;
        parentGameRelation.tableWrite = AppSingleton.instance;
        parentGameRelation.title = "games";
        parentGameRelation.key = "document_own_game_parent";
        parentGameRelation.type = 2;
        parentGameRelation.index = 5;
        // This table's idColumn is the link and the holder's ownGameIdColumn is the child. The
        // cast on database throws ClassCastException if the table belongs to any other kind of
        // schema.
        parentGameRelation.addLink(idColumn);
        parentGameRelation.addChild(((DataSchema) database).databaseHolder.ownGameIdColumn);
        addRelation(parentGameRelation);
        // Has the same shape as the games relation, but here the document table's idColumn is the
        // link and documentIdColumn is the child.
        documentParentRelation = new TreeNode();
        documentParentRelation.tableRead = AppSingleton.instance;
        documentParentRelation.tableWrite = DocumentTable2.documentTable;
        documentParentRelation.title = "document_parent";
        documentParentRelation.key = "own_game";
        // The two relations differ in type (2 for games, 1 here) and share index 5.
        documentParentRelation.type = 1;
        documentParentRelation.index = 5;
        documentParentRelation.addLink(((DataSchema) database).documentTable2.idColumn);
        documentParentRelation.addChild(documentIdColumn);
        addRelation(documentParentRelation);
    }
}
