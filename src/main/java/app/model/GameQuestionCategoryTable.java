/*
 * Describes the game_question_category link table, where one row ties a game_id to a
 * question_category_id. defineSchema must run before defineRelations, because both relations
 * attach gameIdColumn and questionCategoryIdColumn as child columns. Rows with an id become
 * FolderSummary records through readEntity or newEntity. The columns from status to sin_version
 * match FolderTable2's, with fechaalta, fechamod and status as the created, updated and deleted
 * markers.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

/**
 * Table definition for "game_question_category": the question categories of a game, read as FolderSummary.
 */
public abstract class GameQuestionCategoryTable extends DataTable {
    /**
     * All column and relation fields start null; defineSchema fills the columns and
     * defineRelations fills the relations.
     */
    public Column idColumn;
    public Column gameIdColumn;
    public Column questionCategoryIdColumn;
    public Column statusColumn;
    public Column useraltaColumn;
    public Column usermodColumn;
    public Column userbajaColumn;
    public Column fechaaltaColumn;
    public Column fechamodColumn;
    public Column fechabajaColumn;
    public Column sinVersionColumn;
    public TreeNode gameRelation;
    public TreeNode questionCategoryRelation;

    /**
     * Only names the table and sets read-write sync; columns stay null until defineSchema runs.
     */
    public GameQuestionCategoryTable() {
        tableName = "game_question_category";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * A row without an id gives null, and no record is built.
     */
    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        if (!hasIdValue(cursor, null)) {
            return null;
        }
        FolderSummary record = new FolderSummary();
        fillFields(record, cursor, null);
        return record;
    }

    /**
     * Same as readEntity, but the prefix goes to both hasIdValue and fillFields, so both read the
     * prefixed columns.
     */
    @Override
    public final SyncRecord newEntity(Cursor cursor, String prefix) {
        if (!hasIdValue(cursor, prefix)) {
            return null;
        }
        FolderSummary record = new FolderSummary();
        fillFields(record, cursor, prefix);
        return record;
    }

    @Override
    public final void defineSchema() {
        // id is the only generated key and the only column that is not required.
        idColumn = new Column();
        idColumn.columnName = "id";
        idColumn.displayName = "id";
        idColumn.type = 3;
        idColumn.length = 1;
        idColumn.ownTable = true;
        idColumn.required = false;
        idColumn.generatedKey = true;
        addField(idColumn);
        // game_id and question_category_id share id's type and length but are required and not
        // generated; the relations below use them as child columns.
        gameIdColumn = new Column();
        gameIdColumn.columnName = "game_id";
        gameIdColumn.displayName = "game_id";
        gameIdColumn.type = 3;
        gameIdColumn.length = 1;
        gameIdColumn.ownTable = false;
        gameIdColumn.required = true;
        gameIdColumn.generatedKey = false;
        addField(gameIdColumn);
        questionCategoryIdColumn = new Column();
        questionCategoryIdColumn.columnName = "question_category_id";
        questionCategoryIdColumn.displayName = "question_category_id";
        questionCategoryIdColumn.type = 3;
        questionCategoryIdColumn.length = 1;
        questionCategoryIdColumn.ownTable = false;
        questionCategoryIdColumn.required = true;
        questionCategoryIdColumn.generatedKey = false;
        addField(questionCategoryIdColumn);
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

        // These markers need their columns to exist already; assigned earlier, they would hold
        // null.
        createdField = fechaaltaColumn;
        updatedField = fechamodColumn;
        deletedField = statusColumn;
    }

    @Override
    public final void defineRelations() {
        gameRelation = new TreeNode();
        gameRelation.tableRead = CategoryTableHolder.instance;
        gameRelation.tableWrite = ThemeContextHolder.current;
        gameRelation.title = "game";
        gameRelation.key = "gameQuestionCategories";
        // Both relations here use type 1 and index 5.
        gameRelation.type = 1;
        gameRelation.index = 5;
        // database is cast to DataSchema, which throws ClassCastException for any other schema
        // type; the call also needs that schema's themeContextHolder to be set.
        gameRelation.addLink(((DataSchema) database).themeContextHolder.id);
        gameRelation.addChild(gameIdColumn);
        addRelation(gameRelation);
        // Built like gameRelation, with the same read table, type and index, but writing through
        // SchemaHolder.current and linking schemaHolder.oidColumn to question_category_id.
        questionCategoryRelation = new TreeNode();
        questionCategoryRelation.tableRead = CategoryTableHolder.instance;
        questionCategoryRelation.tableWrite = SchemaHolder.current;
        questionCategoryRelation.title = "question_category";
        questionCategoryRelation.key = "questionCategoriesByGame";
        questionCategoryRelation.type = 1;
        questionCategoryRelation.index = 5;
        questionCategoryRelation.addLink(((DataSchema) database).schemaHolder.oidColumn);
        questionCategoryRelation.addChild(questionCategoryIdColumn);
        addRelation(questionCategoryRelation);
    }
}
