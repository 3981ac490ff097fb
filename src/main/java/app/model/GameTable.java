/*
 * Defines the "game" table for the app.sync layer: its columns, the roles some columns fill, and
 * its links to other tables. defineSchema builds the columns as a chain in which each
 * TableColumnHelper.addColumn call takes the column built before it, then assigns the created, id,
 * updated and deleted roles. defineRelations reads id, userId and opponentId, so it needs
 * defineSchema to have run, and it casts the shared database to DataSchema to reach other tables'
 * columns. readEntity and newEntity map a cursor row to a record, or to null when the row holds no
 * id value.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

/**
 * Table definition for "game". Its columns are chained through TableColumnHelper.addColumn, and cursor
 * rows are read as DefaultTable records.
 */
public abstract class GameTable extends DataTable {

    /**
     * Primary key; null until defineSchema creates it, and defineRelations passes it to three
     * relations.
     */
    public Column id;

    // fields
    public Column userId;

    public Column opponentId;

    public Column gameResult;

    public Column creatorId;

    public Column userPoints;

    public Column opponentPoints;

    public Column startDate;

    public Column endDate;

    public Column numQuestions;

    public Column betStars;

    public Column betPoints;

    public Column betPointsResult;

    public Column isAccepted;

    public Column checkedResume;

    public Column status;

    public Column userAltaField;

    public Column userModField;

    public Column userBajaField;

    public Column fechaAltaField;

    public Column fechaModField;

    public Column fechaBajaField;

    public Column sinVersion;

    // links
    public TreeNode gameQuestionsRelation;

    public TreeNode gameQuestionCategoriesRelation;

    public TreeNode userGamesRelation;

    public TreeNode userRelation;

    public TreeNode opponentRelation;

    /**
     * Sets only the name and read-write mode; columns come from defineSchema and links from
     * defineRelations.
     */
    public GameTable() {
        super();

        tableName = "game";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }

    /* (non-Javadoc)
     * @see app.sync.DataTable#readEntity(android.database.Cursor)
     */
    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        // Gives null, not an empty record, when hasIdValue finds no id in the current row, so
        // callers must handle null.
        DefaultTable entity = null;

        if (hasIdValue(cursor, null)) {
            entity = new DefaultTable();
            fillFields(entity, cursor, null);
        }

        return entity;
    }

    /* (non-Javadoc)
     * @see app.sync.DataTable#newEntity(android.database.Cursor, java.lang.String)
     */
    @Override
	public final SyncRecord newEntity(Cursor cursor, String columnPrefix) {
        // Same mapping as readEntity, but the id check and fillFields both use columnPrefix so
        // they read the same prefixed columns; the declared type is SyncRecord though the value is
        // a DefaultTable or null.
        SyncRecord entity = null;

        if (hasIdValue(cursor, columnPrefix)) {
            entity = new DefaultTable();
            fillFields(entity, cursor, columnPrefix);
        }

        return entity;
    }

    /* (non-Javadoc)
     * @see app.sync.DataTable#defineSchema()
     */
    @Override
    public final void defineSchema() {
        // id
        id = new Column();

        // Only id has different stored and display names: "id" is stored and "oid" shown.
        id.columnName = "id";
        id.displayName = "oid";

        id.type = 3;
        id.length = 1;

        // id is the only column set here as ownTable and generatedKey, and the only one not
        // required.
        id.ownTable = true;
        id.required = false;
        id.generatedKey = true;

        // columns; the helper registers the previous column and hands back the next one
        userId = TableColumnHelper.addColumn(this, id);

        // id is never passed to addField in this method; it reaches the field list only through
        // the helper call above, so that call must stay first in the chain.
        userId.columnName = "user_id";
        userId.displayName = "user_id";

        userId.type = 3;
        userId.length = 1;

        userId.ownTable = false;
        userId.required = true;
        userId.generatedKey = false;

        // Each helper call takes the column built just before it; moving or dropping a block means
        // updating the next call's argument, or a column falls out of the chain.
        opponentId = TableColumnHelper.addColumn(this, userId);

        opponentId.columnName = "opponent_id";
        opponentId.displayName = "opponent_id";

        opponentId.type = 3;
        opponentId.length = 1;

        opponentId.ownTable = false;
        opponentId.required = true;
        opponentId.generatedKey = false;

        gameResult = TableColumnHelper.addColumn(this, opponentId);

        gameResult.columnName = "game_result";
        gameResult.displayName = "game_result";

        gameResult.type = 1;
        gameResult.length = 1;

        gameResult.ownTable = false;
        gameResult.required = true;
        gameResult.generatedKey = false;

        // creator_id is the only column here with type 2; user_id and opponent_id use type 3, like
        // id.
        creatorId = TableColumnHelper.addColumn(this, gameResult);

        creatorId.columnName = "creator_id";
        creatorId.displayName = "creator_id";

        creatorId.type = 2;
        creatorId.length = 1;

        creatorId.ownTable = false;
        creatorId.required = true;
        creatorId.generatedKey = false;

        userPoints = TableColumnHelper.addColumn(this, creatorId);

        userPoints.columnName = "user_points";
        userPoints.displayName = "user_points";

        userPoints.type = 1;
        userPoints.length = 1;

        userPoints.ownTable = false;
        userPoints.required = true;
        userPoints.generatedKey = false;

        opponentPoints = TableColumnHelper.addColumn(this, userPoints);

        opponentPoints.columnName = "opponent_points";
        opponentPoints.displayName = "opponent_points";

        opponentPoints.type = 1;
        opponentPoints.length = 1;

        opponentPoints.ownTable = false;
        opponentPoints.required = true;
        opponentPoints.generatedKey = false;

        startDate = TableColumnHelper.addColumn(this, opponentPoints);

        startDate.columnName = "start_date";
        startDate.displayName = "start_date";

        // start_date and end_date share type 17 with length 1, while the fecha columns use type 1.
        startDate.type = 17;
        startDate.length = 1;

        startDate.ownTable = false;
        startDate.required = true;
        startDate.generatedKey = false;

        endDate = TableColumnHelper.addColumn(this, startDate);

        endDate.columnName = "end_date";
        endDate.displayName = "end_date";

        endDate.type = 17;
        endDate.length = 1;

        endDate.ownTable = false;
        endDate.required = true;
        endDate.generatedKey = false;

        numQuestions = TableColumnHelper.addColumn(this, endDate);

        numQuestions.columnName = "num_questions";
        numQuestions.displayName = "num_questions";

        numQuestions.type = 1;
        numQuestions.length = 1;

        numQuestions.ownTable = false;
        numQuestions.required = true;
        numQuestions.generatedKey = false;

        betStars = TableColumnHelper.addColumn(this, numQuestions);

        betStars.columnName = "bet_stars";
        betStars.displayName = "bet_stars";

        betStars.type = 1;
        betStars.length = 1;

        betStars.ownTable = false;
        betStars.required = true;
        betStars.generatedKey = false;

        betPoints = TableColumnHelper.addColumn(this, betStars);

        betPoints.columnName = "bet_points";
        betPoints.displayName = "bet_points";

        betPoints.type = 1;
        betPoints.length = 1;

        betPoints.ownTable = false;
        betPoints.required = true;
        betPoints.generatedKey = false;

        betPointsResult = TableColumnHelper.addColumn(this, betPoints);

        betPointsResult.columnName = "bet_points_result";
        betPointsResult.displayName = "bet_points_result";

        betPointsResult.type = 1;
        betPointsResult.length = 1;

        betPointsResult.ownTable = false;
        betPointsResult.required = true;
        betPointsResult.generatedKey = false;

        isAccepted = TableColumnHelper.addColumn(this, betPointsResult);

        isAccepted.columnName = "is_accepted";
        isAccepted.displayName = "is_accepted";

        // is_accepted and checked_resume share type 24 with length 2.
        isAccepted.type = 24;
        isAccepted.length = 2;

        isAccepted.ownTable = false;
        isAccepted.required = true;
        isAccepted.generatedKey = false;

        checkedResume = TableColumnHelper.addColumn(this, isAccepted);

        checkedResume.columnName = "checked_resume";
        checkedResume.displayName = "checked_resume";

        checkedResume.type = 24;
        checkedResume.length = 2;

        checkedResume.ownTable = false;
        checkedResume.required = true;
        checkedResume.generatedKey = false;

        status = TableColumnHelper.addColumn(this, checkedResume);

        status.columnName = "status";
        status.displayName = "status";

        // status uses type 25 with length 6 and is later assigned as the deleted role.
        status.type = 25;
        status.length = 6;

        status.ownTable = false;
        status.required = true;
        status.generatedKey = false;

        userAltaField = TableColumnHelper.addColumn(this, status);

        userAltaField.columnName = "useralta";
        userAltaField.displayName = "useralta";

        userAltaField.type = 3;
        userAltaField.length = 1;

        userAltaField.ownTable = false;
        userAltaField.required = true;
        userAltaField.generatedKey = false;

        userModField = TableColumnHelper.addColumn(this, userAltaField);

        userModField.columnName = "usermod";
        userModField.displayName = "usermod";

        userModField.type = 3;
        userModField.length = 1;

        userModField.ownTable = false;
        userModField.required = true;
        userModField.generatedKey = false;

        userBajaField = TableColumnHelper.addColumn(this, userModField);

        userBajaField.columnName = "userbaja";
        userBajaField.displayName = "userbaja";

        userBajaField.type = 3;
        userBajaField.length = 1;

        userBajaField.ownTable = false;
        userBajaField.required = true;
        userBajaField.generatedKey = false;

        fechaAltaField = TableColumnHelper.addColumn(this, userBajaField);

        fechaAltaField.columnName = "fechaalta";
        fechaAltaField.displayName = "fechaalta";

        fechaAltaField.type = 1;
        fechaAltaField.length = 1;

        fechaAltaField.ownTable = false;
        fechaAltaField.required = true;
        fechaAltaField.generatedKey = false;

        fechaModField = TableColumnHelper.addColumn(this, fechaAltaField);

        fechaModField.columnName = "fechamod";
        fechaModField.displayName = "fechamod";

        fechaModField.type = 1;
        fechaModField.length = 1;

        fechaModField.ownTable = false;
        fechaModField.required = true;
        fechaModField.generatedKey = false;

        fechaBajaField = TableColumnHelper.addColumn(this, fechaModField);

        fechaBajaField.columnName = "fechabaja";
        fechaBajaField.displayName = "fechabaja";

        fechaBajaField.type = 1;
        fechaBajaField.length = 1;

        fechaBajaField.ownTable = false;
        fechaBajaField.required = true;
        fechaBajaField.generatedKey = false;

        sinVersion = TableColumnHelper.addColumn(this, fechaBajaField);

        sinVersion.columnName = "sin_version";
        sinVersion.displayName = "sin_version";

        sinVersion.type = 1;
        sinVersion.length = 1;

        sinVersion.ownTable = false;
        sinVersion.required = true;
        sinVersion.generatedKey = false;

        // No later helper call receives sinVersion, so this direct addField is what registers the
        // last column of the chain.
        addField(sinVersion);
        
        // Roles are set only after every column exists: created is fechaalta, updated is
        // fechabaja, deleted is status, and idField is the same Column object as fechaModField.
        createdField = fechaAltaField;
        idField = fechaModField;
        updatedField = fechaBajaField;
        deletedField = status;
    }

    /* (non-Javadoc)
     * @see app.sync.DataTable#defineRelations()
     */
    @Override
    public final void defineRelations() {
        // The three relations keyed "game" share one shape: type 2, write side
        // ThemeContextHolder.current, this table's id as the link and another table's game id
        // column as the child.
        gameQuestionsRelation = new TreeNode();
        // Static holders are read when this method runs; a holder whose table has not been built
        // yet gives null here.
        gameQuestionsRelation.tableRead = GameQuestionTable.instance;
        gameQuestionsRelation.tableWrite = ThemeContextHolder.current;
        gameQuestionsRelation.title = "gameQuestions";
        gameQuestionsRelation.key = "game";
        gameQuestionsRelation.type = 2;
        // Every relation in this method uses index 5.
        gameQuestionsRelation.index = 5;

        gameQuestionsRelation.addLink(id);
        // The cast needs database to be a DataSchema, or it throws ClassCastException.
        gameQuestionsRelation.addChild(((DataSchema) database).gameQuestionTable.gameId);

        addRelation(gameQuestionsRelation);

        gameQuestionCategoriesRelation = new TreeNode();
        gameQuestionCategoriesRelation.tableRead = CategoryTableHolder.instance;
        gameQuestionCategoriesRelation.tableWrite = ThemeContextHolder.current;
        gameQuestionCategoriesRelation.title = "gameQuestionCategories";
        gameQuestionCategoriesRelation.key = "game";
        gameQuestionCategoriesRelation.type = 2;
        gameQuestionCategoriesRelation.index = 5;

        gameQuestionCategoriesRelation.addLink(id);
        // The child side is the gameIdColumn held by the DataSchema's categoryTableHolder.
        gameQuestionCategoriesRelation.addChild(((DataSchema) database).categoryTableHolder.gameIdColumn);

        addRelation(gameQuestionCategoriesRelation);

        userGamesRelation = new TreeNode();
        userGamesRelation.tableRead = PollTable.pollTable;
        userGamesRelation.tableWrite = ThemeContextHolder.current;
        userGamesRelation.title = "userGames";
        userGamesRelation.key = "game";
        userGamesRelation.type = 2;
        userGamesRelation.index = 5;

        userGamesRelation.addLink(id);
        // The child side is the pollTable's gameIdColumn.
        userGamesRelation.addChild(((DataSchema) database).pollTable.gameIdColumn);

        addRelation(userGamesRelation);

        // userRelation and opponentRelation are type 1 and run the other way: the section table's
        // idColumn is the link side and this table's own column is the child.
        userRelation = new TreeNode();
        userRelation.tableRead = ThemeContextHolder.current;
        userRelation.tableWrite = SectionTable.instance;
        userRelation.title = "user";
        userRelation.key = "user";
        userRelation.type = 1;
        userRelation.index = 5;

        userRelation.addLink(((DataSchema) database).sectionTable.idColumn);
        // userId and opponentId both link to the same sectionTable idColumn, so each game row
        // points into that table through two separate columns.
        userRelation.addChild(userId);

        addRelation(userRelation);

        opponentRelation = new TreeNode();
        opponentRelation.tableRead = ThemeContextHolder.current;
        opponentRelation.tableWrite = SectionTable.instance;
        opponentRelation.title = "opponent";
        opponentRelation.key = "opponent";
        opponentRelation.type = 1;
        opponentRelation.index = 5;

        opponentRelation.addLink(((DataSchema) database).sectionTable.idColumn);
        opponentRelation.addChild(opponentId);

        addRelation(opponentRelation);
    }
}
