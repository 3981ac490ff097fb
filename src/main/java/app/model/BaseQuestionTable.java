/*
 * Describes the question table for the sync layer: defineSchema builds its columns as one chain
 * through TableColumnHelper, defineRelations ties the question id to child columns of three other
 * tables, and readEntity and newEntity turn a cursor row into a QuestionSet. defineRelations reads
 * idColumn and columns held by the AppDatabase, so defineSchema on this table and on those tables
 * must have run first. Each relation's read and write tables come from static instance fields of
 * other table classes, so those objects must exist before defineRelations runs.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class BaseQuestionTable extends DataTable {
    // Columns under the names that other classes read; DataTable's constructor has made them
    // (defineSchema) before these initialisers run.
    public Column questionKey = this.titleColumn;
    /**
     * Like questionKey above, these copy references, not Columns: wrongAnswerKey, wrongAnswer2Key
     * and wrongAnswer3Key are the same objects as answer2Column, answer3Column and answer4Column,
     * so a property changed through one name shows through the other. If defineSchema ran again,
     * the Column fields would get new objects while these aliases kept the old ones.
     */
    public Column wrongAnswerKey = this.answer2Column;
    public Column wrongAnswer2Key = this.answer3Column;
    public Column wrongAnswer3Key = this.answer4Column;

    /**
     * Each Column field here has no initializer and stays null until defineSchema assigns it; the
     * aliases above and defineRelations read them, so they depend on that having happened.
     */
    public Column idColumn;

    public Column titleColumn;

    public Column correctAnswerColumn;

    public Column answer2Column;

    public Column answer3Column;

    public Column answer4Column;

    public Column qtypeColumn;

    public Column multimediaColumn;

    public Column reviewCalificationColumn;

    public Column totalReviewsColumn;

    public Column imageAspect1Column;

    public Column imageAspect2Column;

    public Column imageAspect3Column;

    public Column imageAspect4Column;

    public Column reviewSelectedAnswerColumn;

    public Column statusColumn;

    public Column useraltaColumn;

    public Column usermodColumn;

    public Column userbajaColumn;

    public Column fechaaltaColumn;

    public Column fechamodColumn;

    public Column fechabajaColumn;

    public Column sinVersionColumn;

    /**
     * The three relation nodes stay null until defineRelations builds and registers them.
     */
    public TreeNode categoryRelation;

    public TreeNode gameRelation;

    public TreeNode answersRelation;

    /**
     * tableName and schema are assigned after super() returns, so any code run inside DataTable's
     * constructor runs before either is set here.
     */
    public BaseQuestionTable() {
        super();

        this.tableName = "question";
        this.schema = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * Returns null when hasIdValue finds no id on the cursor's current row (no prefix); otherwise
     * a new QuestionSet filled by fillFields from that row, so callers must handle the null.
     */
    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        QuestionSet record = null;
        if(hasIdValue(cursor, null)) {
            record = new QuestionSet();
            fillFields(record, cursor, null);
        }
        return record;
    }

    /**
     * Same as readEntity, but passes prefix to both hasIdValue and fillFields, so the id check and
     * the filling use the same prefix.
     */
    @Override
    public final SyncRecord newEntity(Cursor cursor, String prefix) {
        QuestionSet record = null;
        if(hasIdValue(cursor, prefix)) {
            record = new QuestionSet();
            fillFields(record, cursor, prefix);
        }
        return record;
    }

    /**
     * Only idColumn is built directly. Each later column comes from TableColumnHelper.addColumn chained
     * from the one before it, so the chain order fixes the column order. Only the last column,
     * sinVersionColumn, is passed to addField.
     */
    @Override
    public final void defineSchema() {

        // idColumn is the only column built with new rather than addColumn, and the only one with
        // ownTable and generatedKey true and required false.
        idColumn = new Column();
        idColumn.columnName = "id";
        idColumn.displayName = "oid";
        idColumn.type = 3;
        idColumn.length = 1;
        idColumn.ownTable = true;
        idColumn.required = false;
        idColumn.generatedKey = true;


        // Each block sets its properties on the Column that addColumn returns, so whatever
        // addColumn does at creation happens before the column has its name or type.
        titleColumn = TableColumnHelper.addColumn(this, idColumn);
        titleColumn.columnName = "title";
        titleColumn.displayName = "title";
        titleColumn.type = 6;
        titleColumn.length = 8;
        titleColumn.ownTable = false;
        titleColumn.required = true;
        titleColumn.generatedKey = false;


        correctAnswerColumn = TableColumnHelper.addColumn(this, titleColumn);
        correctAnswerColumn.columnName = "correct_answer";
        correctAnswerColumn.displayName = "correct_answer";
        correctAnswerColumn.type = 6;
        correctAnswerColumn.length = 8;
        correctAnswerColumn.ownTable = false;
        correctAnswerColumn.required = true;
        correctAnswerColumn.generatedKey = false;


        answer2Column = TableColumnHelper.addColumn(this, correctAnswerColumn);
        answer2Column.columnName = "answer2";
        answer2Column.displayName = "answer2";
        answer2Column.type = 6;
        answer2Column.length = 8;
        answer2Column.ownTable = false;
        answer2Column.required = true;
        answer2Column.generatedKey = false;


        answer3Column = TableColumnHelper.addColumn(this, answer2Column);
        answer3Column.columnName = "answer3";
        answer3Column.displayName = "answer3";
        answer3Column.type = 6;
        answer3Column.length = 8;
        answer3Column.ownTable = false;
        answer3Column.required = true;
        answer3Column.generatedKey = false;


        answer4Column = TableColumnHelper.addColumn(this, answer3Column);
        answer4Column.columnName = "answer4";
        answer4Column.displayName = "answer4";
        answer4Column.type = 6;
        answer4Column.length = 8;
        answer4Column.ownTable = false;
        answer4Column.required = true;
        answer4Column.generatedKey = false;


        qtypeColumn = TableColumnHelper.addColumn(this, answer4Column);
        qtypeColumn.columnName = "qtype";
        qtypeColumn.displayName = "qtype";
        qtypeColumn.type = 1;
        qtypeColumn.length = 1;
        // qtype is the first column with an explicit defaultValue; columns with no such line keep
        // whatever default Column itself gives.
        qtypeColumn.defaultValue = 3L;
        qtypeColumn.ownTable = false;
        qtypeColumn.required = true;
        qtypeColumn.generatedKey = false;


        multimediaColumn = TableColumnHelper.addColumn(this, qtypeColumn);
        multimediaColumn.columnName = "multimedia";
        multimediaColumn.displayName = "multimedia";
        multimediaColumn.type = 6;
        multimediaColumn.length = 8;
        multimediaColumn.defaultValue = 3L;
        multimediaColumn.ownTable = false;
        multimediaColumn.required = true;
        multimediaColumn.generatedKey = false;


        reviewCalificationColumn = TableColumnHelper.addColumn(this, multimediaColumn);
        reviewCalificationColumn.columnName = "review_calification";
        reviewCalificationColumn.displayName = "review_calification";
        reviewCalificationColumn.type = 5;
        reviewCalificationColumn.length = 4;
        reviewCalificationColumn.defaultValue = 3L;
        reviewCalificationColumn.ownTable = false;
        reviewCalificationColumn.required = true;
        reviewCalificationColumn.generatedKey = false;


        totalReviewsColumn = TableColumnHelper.addColumn(this, reviewCalificationColumn);
        totalReviewsColumn.columnName = "total_reviews";
        totalReviewsColumn.displayName = "total_reviews";
        totalReviewsColumn.type = 1;
        totalReviewsColumn.length = 1;
        totalReviewsColumn.defaultValue = 22L;
        totalReviewsColumn.ownTable = false;
        totalReviewsColumn.required = true;
        totalReviewsColumn.generatedKey = false;


        // The four image_aspect columns are identical apart from name and chain position, each
        // following the one before it.
        imageAspect1Column = TableColumnHelper.addColumn(this, totalReviewsColumn);
        imageAspect1Column.columnName = "image_aspect_1";
        imageAspect1Column.displayName = "image_aspect_1";
        imageAspect1Column.type = 6;
        imageAspect1Column.length = 8;
        imageAspect1Column.defaultValue = 5L;
        imageAspect1Column.ownTable = false;
        imageAspect1Column.required = true;
        imageAspect1Column.generatedKey = false;


        imageAspect2Column = TableColumnHelper.addColumn(this, imageAspect1Column);
        imageAspect2Column.columnName = "image_aspect_2";
        imageAspect2Column.displayName = "image_aspect_2";
        imageAspect2Column.type = 6;
        imageAspect2Column.length = 8;
        imageAspect2Column.defaultValue = 5L;
        imageAspect2Column.ownTable = false;
        imageAspect2Column.required = true;
        imageAspect2Column.generatedKey = false;


        imageAspect3Column = TableColumnHelper.addColumn(this, imageAspect2Column);
        imageAspect3Column.columnName = "image_aspect_3";
        imageAspect3Column.displayName = "image_aspect_3";
        imageAspect3Column.type = 6;
        imageAspect3Column.length = 8;
        imageAspect3Column.defaultValue = 5L;
        imageAspect3Column.ownTable = false;
        imageAspect3Column.required = true;
        imageAspect3Column.generatedKey = false;


        imageAspect4Column = TableColumnHelper.addColumn(this, imageAspect3Column);
        imageAspect4Column.columnName = "image_aspect_4";
        imageAspect4Column.displayName = "image_aspect_4";
        imageAspect4Column.type = 6;
        imageAspect4Column.length = 8;
        imageAspect4Column.defaultValue = 5L;
        imageAspect4Column.ownTable = false;
        imageAspect4Column.required = true;
        imageAspect4Column.generatedKey = false;


        reviewSelectedAnswerColumn = TableColumnHelper.addColumn(this, imageAspect4Column);
        reviewSelectedAnswerColumn.columnName = "review_selected_answer";
        reviewSelectedAnswerColumn.displayName = "review_selected_answer";
        reviewSelectedAnswerColumn.type = 1;
        reviewSelectedAnswerColumn.length = 1;
        reviewSelectedAnswerColumn.defaultValue = 27L;
        reviewSelectedAnswerColumn.ownTable = false;
        reviewSelectedAnswerColumn.required = true;
        reviewSelectedAnswerColumn.generatedKey = false;


        statusColumn = TableColumnHelper.addColumn(this, reviewSelectedAnswerColumn);
        statusColumn.columnName = "status";
        statusColumn.displayName = "status";
        statusColumn.type = 25;
        statusColumn.length = 6;
        statusColumn.ownTable = false;
        statusColumn.required = true;
        statusColumn.generatedKey = false;


        // The audit columns from status to sin_version match those DocumentGameTable and
        // ThemeBackgroundTableBase build in name, type and length, but arrive here through the
        // chain instead of separate addField calls.
        useraltaColumn = TableColumnHelper.addColumn(this, statusColumn);
        useraltaColumn.columnName = "useralta";
        useraltaColumn.displayName = "useralta";
        useraltaColumn.type = 3;
        useraltaColumn.length = 1;
        useraltaColumn.ownTable = false;
        useraltaColumn.required = true;
        useraltaColumn.generatedKey = false;


        usermodColumn = TableColumnHelper.addColumn(this, useraltaColumn);
        usermodColumn.columnName = "usermod";
        usermodColumn.displayName = "usermod";
        usermodColumn.type = 3;
        usermodColumn.length = 1;
        usermodColumn.ownTable = false;
        usermodColumn.required = true;
        usermodColumn.generatedKey = false;


        userbajaColumn = TableColumnHelper.addColumn(this, usermodColumn);
        userbajaColumn.columnName = "userbaja";
        userbajaColumn.displayName = "userbaja";
        userbajaColumn.type = 3;
        userbajaColumn.length = 1;
        userbajaColumn.ownTable = false;
        userbajaColumn.required = true;
        userbajaColumn.generatedKey = false;


        fechaaltaColumn = TableColumnHelper.addColumn(this, userbajaColumn);
        fechaaltaColumn.columnName = "fechaalta";
        fechaaltaColumn.displayName = "fechaalta";
        fechaaltaColumn.type = 1;
        fechaaltaColumn.length = 1;
        fechaaltaColumn.ownTable = false;
        fechaaltaColumn.required = true;
        fechaaltaColumn.generatedKey = false;


        fechamodColumn = TableColumnHelper.addColumn(this, fechaaltaColumn);
        fechamodColumn.columnName = "fechamod";
        fechamodColumn.displayName = "fechamod";
        fechamodColumn.type = 1;
        fechamodColumn.length = 1;
        fechamodColumn.ownTable = false;
        fechamodColumn.required = true;
        fechamodColumn.generatedKey = false;


        fechabajaColumn = TableColumnHelper.addColumn(this, fechamodColumn);
        fechabajaColumn.columnName = "fechabaja";
        fechabajaColumn.displayName = "fechabaja";
        fechabajaColumn.type = 1;
        fechabajaColumn.length = 1;
        fechabajaColumn.ownTable = false;
        fechabajaColumn.required = true;
        fechabajaColumn.generatedKey = false;


        sinVersionColumn = TableColumnHelper.addColumn(this, fechabajaColumn);
        sinVersionColumn.columnName = "sin_version";
        sinVersionColumn.displayName = "sin_version";
        sinVersionColumn.type = 1;
        sinVersionColumn.length = 1;
        sinVersionColumn.ownTable = false;
        sinVersionColumn.required = true;
        sinVersionColumn.generatedKey = false;


        this.addField(sinVersionColumn);

        // createdField, idField, updatedField and deletedField get fechaalta, fechamod, fechabaja
        // and status in that order; DocumentGameTable and ThemeBackgroundTableBase use the same
        // mapping, and idColumn stays the generated key.
        this.createdField = fechaaltaColumn;
        this.idField = fechamodColumn;
        this.updatedField = fechabajaColumn;
        this.deletedField = statusColumn;
    }

    /**
     * Builds three relations the same way: read and write tables from static instance fields, this
     * table's idColumn as the link, a column of another table as the child, and addRelation last,
     * once the node is complete. All three use type 2 and index 5.
     */
    @Override
    public final void defineRelations() {

        categoryRelation = new TreeNode();
        // ColumnSchema.instance is read at call time; if that table has not been constructed yet,
        // the relation keeps null as its read table. The same holds for
        // QuestionTableHolder.instance and the static fields used below.
        categoryRelation.tableRead = ColumnSchema.instance;
        categoryRelation.tableWrite = QuestionTableHolder.instance;
        categoryRelation.title = "questionQuestionCategories";
        categoryRelation.key = "question";
        categoryRelation.type = 2;
        categoryRelation.index = 5;
        // addLink needs idColumn from defineSchema; called earlier, it would be handed null.
        categoryRelation.addLink(idColumn);
        // The child column comes from the database's question_question_category table, so it has to
        // be built before this method runs.
        categoryRelation.addChild(((AppDatabase) database).columnSchema.questionIdColumn);

        addRelation(categoryRelation);


        gameRelation = new TreeNode();
        // GameQuestionTable.instance is set by the GameQuestionTable constructor, so it is null
        // until one has been built and holds the latest one after that.
        gameRelation.tableRead = GameQuestionTable.instance;
        gameRelation.tableWrite = QuestionTableHolder.instance;
        gameRelation.title = "gameQuestions";
        gameRelation.key = "question";
        gameRelation.type = 2;
        gameRelation.index = 5;
        gameRelation.addLink(idColumn);
        // The cast throws ClassCastException unless database is an AppDatabase, and
        // gameQuestionTable must already hold its questionId column.
        gameRelation.addChild(((AppDatabase) database).gameQuestionTable.questionId);

        addRelation(gameRelation);


        answersRelation = new TreeNode();
        // AnswersDataTable.instance is set in the AnswersDataTable constructor; building a second
        // one replaces it, and this relation keeps whichever was current when defineRelations ran.
        answersRelation.tableRead = AnswersDataTable.instance;
        answersRelation.tableWrite = QuestionTableHolder.instance;
        answersRelation.title = "answers_data";
        // Unlike the other two relations, the key here is "question_parent", matching the child
        // column, the answer row's id (AnswerPollTable links question_parent by its id).
        answersRelation.key = "question_parent";
        answersRelation.type = 2;
        answersRelation.index = 5;
        answersRelation.addLink(idColumn);
        answersRelation.addChild(((AppDatabase) database).answersDataTable.idColumn);

        addRelation(answersRelation);
    }

}
