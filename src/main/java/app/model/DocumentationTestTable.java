/*
 * Defines the "documentation_own_test" table for the app.sync layer: its columns, the roles some
 * of them fill, and its links to the games and document tables. defineSchema creates each Column,
 * registers it with addField, and only then points the created, id, updated and deleted roles at
 * existing columns. defineRelations reads id and documentIdColumn, so defineSchema must have run
 * first, and it casts the shared database to DataSchema to reach other tables' columns. readEntity
 * and newEntity turn a cursor row into a QuizSession, or return null when the row has no id value.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class DocumentationTestTable extends DataTable {
    // The game row of the test.
    public Column documentGameColumn;
    // The document that the row belongs to; StudySet loads the rows by it.
    public Column documentIdColumn;

    /**
     * Primary key; null until defineSchema creates it, and defineRelations links gamesRelation
     * through it.
     */
    public Column id;

    // fields
    public Column specialView;

    public Column numQuestions;

    public Column questionResponseMaxTime;

    public Column minimumQualification;

    public Column maximumTries;

    public Column tries;

    public Column status;

    public Column userAltaField;

    public Column userModField;

    public Column userBajaField;

    public Column fechaAltaField;

    public Column fechaModField;

    public Column fechaBajaField;

    public Column sinVersion;

    // Whether the user has completed the test; isComplete is its other name.
    public Column completedColumn;
    public Column isComplete;

    // links
    public TreeNode gamesRelation;

    /**
     * Built in defineRelations, like gamesRelation; both stay null before that method runs.
     */
    public TreeNode documentParentRelation;

    public DocumentationTestTable() {
        super();

        // Only this table's constructor sets syncTime; GameTable and UserPointTable leave it as
        // the base class sets it.
        syncTime = 26L;

        // Name and read-write mode are set in the constructor, so they hold as soon as the object
        // exists.
        tableName = "documentation_own_test";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }

    /* (non-Javadoc)
     * @see app.sync.DataTable#readEntity(android.database.Cursor)
     */
    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        // Gives null, not an empty record, when hasIdValue finds no id in the current row, so
        // callers must check for null.
        QuizSession entity = null;

        if (hasIdValue(cursor, null)) {
            entity = new QuizSession();
            // A null prefix makes fillFields read the plain column names; newEntity takes the same
            // path with its own prefix.
            fillFields(entity, cursor, null);
        }

        return entity;
    }

    /* (non-Javadoc)
     * @see app.sync.DataTable#newEntity(android.database.Cursor, java.lang.String)
     */
    @Override
	public final SyncRecord newEntity(Cursor cursor, String columnPrefix) {
        // The id check and fillFields both get columnPrefix so they read the same prefixed
        // columns; the value is declared as SyncRecord but is always a QuizSession or null.
        SyncRecord entity = null;

        if (hasIdValue(cursor, columnPrefix)) {
            entity = new QuizSession();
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

        // id is stored as "id" but displayed as "oid"; every other column in this table uses one
        // name for both.
        id.columnName = "id";
        id.displayName = "oid";

        id.type = 3;
        id.length = 1;

        // id is the only column this method sets as ownTable and generatedKey, and the only one
        // left not required.
        id.ownTable = true;
        id.required = false;
        id.generatedKey = true;

        addField(id);

        // columns
        specialView = new Column();

        specialView.columnName = "special_view";
        specialView.displayName = "special_view";

        // Columns of one kind share a type and length pair: special_view and completed both use 24
        // and 2, and the user and id-like columns use 3 and 1.
        specialView.type = 24;
        specialView.length = 2;

        specialView.ownTable = false;
        specialView.required = true;
        specialView.generatedKey = false;

        addField(specialView);

        numQuestions = new Column();

        numQuestions.columnName = "num_questions";
        numQuestions.displayName = "num_questions";

        numQuestions.type = 1;
        numQuestions.length = 1;

        numQuestions.ownTable = false;
        numQuestions.required = true;
        numQuestions.generatedKey = false;

        addField(numQuestions);

        questionResponseMaxTime = new Column();

        questionResponseMaxTime.columnName = "question_response_max_time";
        questionResponseMaxTime.displayName = "question_response_max_time";

        questionResponseMaxTime.type = 1;
        questionResponseMaxTime.length = 1;

        questionResponseMaxTime.ownTable = false;
        questionResponseMaxTime.required = true;
        questionResponseMaxTime.generatedKey = false;

        addField(questionResponseMaxTime);

        minimumQualification = new Column();

        minimumQualification.columnName = "minimum_qualification";
        minimumQualification.displayName = "minimum_qualification";

        // minimum_qualification is the only column here with type 5 and length 4.
        minimumQualification.type = 5;
        minimumQualification.length = 4;

        minimumQualification.ownTable = false;
        minimumQualification.required = true;
        minimumQualification.generatedKey = false;

        addField(minimumQualification);

        maximumTries = new Column();

        maximumTries.columnName = "maximum_tries";
        maximumTries.displayName = "maximum_tries";

        maximumTries.type = 1;
        maximumTries.length = 1;

        maximumTries.ownTable = false;
        maximumTries.required = true;
        maximumTries.generatedKey = false;

        addField(maximumTries);

        tries = new Column();

        tries.columnName = "tries";
        tries.displayName = "tries";

        tries.type = 1;
        tries.length = 1;

        tries.ownTable = false;
        tries.required = true;
        tries.generatedKey = false;

        addField(tries);

        status = new Column();

        status.columnName = "status";
        status.displayName = "status";

        // status, type 25 with length 6, is also assigned as the deleted role at the end of this
        // method.
        status.type = 25;
        status.length = 6;

        status.ownTable = false;
        status.required = true;
        status.generatedKey = false;

        addField(status);

        userAltaField = new Column();

        userAltaField.columnName = "useralta";
        userAltaField.displayName = "useralta";

        userAltaField.type = 3;
        userAltaField.length = 1;

        userAltaField.ownTable = false;
        userAltaField.required = true;
        userAltaField.generatedKey = false;

        addField(userAltaField);

        userModField = new Column();

        userModField.columnName = "usermod";
        userModField.displayName = "usermod";

        userModField.type = 3;
        userModField.length = 1;

        userModField.ownTable = false;
        userModField.required = true;
        userModField.generatedKey = false;

        addField(userModField);

        userBajaField = new Column();

        userBajaField.columnName = "userbaja";
        userBajaField.displayName = "userbaja";

        userBajaField.type = 3;
        userBajaField.length = 1;

        userBajaField.ownTable = false;
        userBajaField.required = true;
        userBajaField.generatedKey = false;

        addField(userBajaField);

        fechaAltaField = new Column();

        fechaAltaField.columnName = "fechaalta";
        fechaAltaField.displayName = "fechaalta";

        fechaAltaField.type = 1;
        fechaAltaField.length = 1;

        fechaAltaField.ownTable = false;
        fechaAltaField.required = true;
        fechaAltaField.generatedKey = false;

        addField(fechaAltaField);

        fechaModField = new Column();

        fechaModField.columnName = "fechamod";
        fechaModField.displayName = "fechamod";

        fechaModField.type = 1;
        fechaModField.length = 1;

        fechaModField.ownTable = false;
        fechaModField.required = true;
        fechaModField.generatedKey = false;

        addField(fechaModField);

        fechaBajaField = new Column();

        fechaBajaField.columnName = "fechabaja";
        fechaBajaField.displayName = "fechabaja";

        fechaBajaField.type = 1;
        fechaBajaField.length = 1;

        fechaBajaField.ownTable = false;
        fechaBajaField.required = true;
        fechaBajaField.generatedKey = false;

        addField(fechaBajaField);

        sinVersion = new Column();

        sinVersion.columnName = "sin_version";
        sinVersion.displayName = "sin_version";

        sinVersion.type = 1;
        sinVersion.length = 1;

        sinVersion.ownTable = false;
        sinVersion.required = true;
        sinVersion.generatedKey = false;

        addField(sinVersion);

        // idField refers to the same Column object as fechaModField; no new column is made for it.
        idField = fechaModField;
        // These three columns are built without setting ownTable or generatedKey, so they keep
        // whatever defaults Column gives them.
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
        completedColumn.type = 24;
        completedColumn.length = 2;
        completedColumn.required = true;
        addField(completedColumn);
        // Must follow the creation of completedColumn: it copies the reference at this moment, so
        // moving it earlier would leave isComplete null.
        isComplete = completedColumn;
        // created reads fechaalta, updated reads fechabaja and deleted reads status; code that
        // uses these roles reads those columns.
        createdField = fechaAltaField;
        updatedField = fechaBajaField;
        deletedField = status;
    }

    /* (non-Javadoc)
     * @see app.sync.DataTable#defineRelations()
     */
    @Override
    public final void defineRelations() {
        // Type 2 relation from this table's id to the databaseHolder's idColumn; tableRead and
        // tableWrite come from static holders read at call time, so a table not yet built leaves
        // null here.
        gamesRelation = new TreeNode();
        gamesRelation.tableRead = DatabaseHolder.current;
        gamesRelation.tableWrite = AppInstanceHolder.instance;
        gamesRelation.title = "games";
        gamesRelation.key = "document_own_test_parent";
        gamesRelation.type = 2;
        gamesRelation.index = 5;

        gamesRelation.addLink(id);
        // The cast requires database to be a DataSchema; any other type throws ClassCastException.
        gamesRelation.addChild(((DataSchema) database).databaseHolder.idColumn);

        addRelation(gamesRelation);

        // Parent link (type 4): the document table's idColumn is the link side and this table's
        // document_id column is the child side, the reverse of gamesRelation.
        documentParentRelation = new TreeNode();
        documentParentRelation.tableRead = AppInstanceHolder.instance;
        documentParentRelation.tableWrite = DocumentTable2.documentTable;
        documentParentRelation.title = "document_parent";
        documentParentRelation.key = "document_parent";
        documentParentRelation.type = 4;
        // Both relations here use index 5, as do the relations in GameTable and UserPointTable.
        documentParentRelation.index = 5;

        documentParentRelation.addLink(((DataSchema) database).documentTable2.idColumn);
        // documentIdColumn comes from defineSchema; calling this method first would pass null as
        // the child.
        documentParentRelation.addChild(documentIdColumn);

        addRelation(documentParentRelation);
    }
}
