/*
 * Defines the sync layer's local "answer" table. defineSchema builds one Column per stored value,
 * sets its name, display name, type code, length and flags, and passes it to addField in a fixed
 * order. It then points the base table's created, id, updated and deleted roles at four of those
 * columns. newEntity and readEntity turn a cursor row into a QuestionAnswer, or return null when
 * hasIdValue finds no id. The Column fields are assigned only in defineSchema, so code that reads
 * them needs that call to have run first.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;

public abstract class AnswerTable2 extends DataTable
{
    /**
     * Assigned in defineSchema. It is the first column passed to addField, and the only one marked
     * ownTable and generatedKey and not required.
     */
    public Column idColumn;

    public Column questionIdColumn;

    public Column responseTimeColumn;

    public Column answerTypeColumn;

    public Column pointsColumn;

    public Column statusColumn;

    public Column createdUserColumn;

    public Column modifiedUserColumn;

    public Column deletedUserColumn;

    public Column createdDateColumn;

    public Column modifiedDateColumn;

    public Column deletedDateColumn;

    public Column assessmentPointsColumn;

    public Column sinVersionColumn;

    /**
     * Declares no relations. Being final, no subclass can add any through this hook.
     */
    @Override
    public final void defineRelations()
    {
    }

    @Override
    public final void defineSchema()
    {
        // Each block below follows one pattern: create the Column, store it in its field, set its
        // properties through that field, then call addField. A block whose addField line is
        // removed leaves the field set but never registered. This key column's display name "oid"
        // differs from its column name "id".
        Column idColumn1 = new Column();
        this.idColumn = idColumn1;
        idColumn1.columnName = "id";
        this.idColumn.displayName = "oid";
        this.idColumn.type = 3;
        this.idColumn.length = 1;
        this.idColumn.ownTable = true;
        this.idColumn.required = false;
        this.idColumn.generatedKey = true;
        addField(this.idColumn);
        // question_id and response_time share type 2 and length 1, and both are required, like
        // every other column except the key.
        Column questionIdColumn1 = new Column();
        this.questionIdColumn = questionIdColumn1;
        questionIdColumn1.columnName = "question_id";
        this.questionIdColumn.displayName = "question_id";
        this.questionIdColumn.type = 2;
        this.questionIdColumn.length = 1;
        this.questionIdColumn.ownTable = false;
        this.questionIdColumn.required = true;
        this.questionIdColumn.generatedKey = false;
        addField(this.questionIdColumn);
        Column responseTimeColumn1 = new Column();
        this.responseTimeColumn = responseTimeColumn1;
        responseTimeColumn1.columnName = "response_time";
        this.responseTimeColumn.displayName = "response_time";
        this.responseTimeColumn.type = 2;
        this.responseTimeColumn.length = 1;
        this.responseTimeColumn.ownTable = false;
        this.responseTimeColumn.required = true;
        this.responseTimeColumn.generatedKey = false;
        addField(this.responseTimeColumn);
        // answer_type and points use type 1, the same code the three date columns and sin_version
        // use below.
        Column answerTypeColumn1 = new Column();
        this.answerTypeColumn = answerTypeColumn1;
        answerTypeColumn1.columnName = "answer_type";
        this.answerTypeColumn.displayName = "answer_type";
        this.answerTypeColumn.type = 1;
        this.answerTypeColumn.length = 1;
        this.answerTypeColumn.ownTable = false;
        this.answerTypeColumn.required = true;
        this.answerTypeColumn.generatedKey = false;
        addField(this.answerTypeColumn);
        Column pointsColumn1 = new Column();
        this.pointsColumn = pointsColumn1;
        pointsColumn1.columnName = "points";
        this.pointsColumn.displayName = "points";
        this.pointsColumn.type = 1;
        this.pointsColumn.length = 1;
        this.pointsColumn.ownTable = false;
        this.pointsColumn.required = true;
        this.pointsColumn.generatedKey = false;
        addField(this.pointsColumn);
        // The only column in this table given a defaultValue, 22L, set before its name. It is also
        // the only one with type 4 and length 5.
        Column assessmentPointsColumn1 = new Column();
        this.assessmentPointsColumn = assessmentPointsColumn1;
        assessmentPointsColumn1.defaultValue = 22L;
        this.assessmentPointsColumn.columnName = "assessment_points";
        this.assessmentPointsColumn.displayName = "assessment_points";
        this.assessmentPointsColumn.type = 4;
        this.assessmentPointsColumn.length = 5;
        this.assessmentPointsColumn.ownTable = false;
        this.assessmentPointsColumn.required = true;
        this.assessmentPointsColumn.generatedKey = false;
        addField(this.assessmentPointsColumn);
        // status alone uses type 25 and length 6, and at the end of this method it becomes the
        // table's deletedField.
        Column statusColumn1 = new Column();
        this.statusColumn = statusColumn1;
        statusColumn1.columnName = "status";
        this.statusColumn.displayName = "status";
        this.statusColumn.type = 25;
        this.statusColumn.length = 6;
        this.statusColumn.ownTable = false;
        this.statusColumn.required = true;
        this.statusColumn.generatedKey = false;
        addField(this.statusColumn);
        // useralta, usermod and userbaja share the key's type 3 and length 1, but unlike the key
        // they are required and not generated.
        Column createdUserColumn1 = new Column();
        this.createdUserColumn = createdUserColumn1;
        createdUserColumn1.columnName = "useralta";
        this.createdUserColumn.displayName = "useralta";
        this.createdUserColumn.type = 3;
        this.createdUserColumn.length = 1;
        this.createdUserColumn.ownTable = false;
        this.createdUserColumn.required = true;
        this.createdUserColumn.generatedKey = false;
        addField(this.createdUserColumn);
        Column modifiedUserColumn1 = new Column();
        this.modifiedUserColumn = modifiedUserColumn1;
        modifiedUserColumn1.columnName = "usermod";
        this.modifiedUserColumn.displayName = "usermod";
        this.modifiedUserColumn.type = 3;
        this.modifiedUserColumn.length = 1;
        this.modifiedUserColumn.ownTable = false;
        this.modifiedUserColumn.required = true;
        this.modifiedUserColumn.generatedKey = false;
        addField(this.modifiedUserColumn);
        Column deletedUserColumn1 = new Column();
        this.deletedUserColumn = deletedUserColumn1;
        deletedUserColumn1.columnName = "userbaja";
        this.deletedUserColumn.displayName = "userbaja";
        this.deletedUserColumn.type = 3;
        this.deletedUserColumn.length = 1;
        this.deletedUserColumn.ownTable = false;
        this.deletedUserColumn.required = true;
        this.deletedUserColumn.generatedKey = false;
        addField(this.deletedUserColumn);
        // fechaalta, fechamod and fechabaja are plain type 1, length 1 columns, and all three feed
        // the role fields set after the last addField.
        Column createdDateColumn1 = new Column();
        this.createdDateColumn = createdDateColumn1;
        createdDateColumn1.columnName = "fechaalta";
        this.createdDateColumn.displayName = "fechaalta";
        this.createdDateColumn.type = 1;
        this.createdDateColumn.length = 1;
        this.createdDateColumn.ownTable = false;
        this.createdDateColumn.required = true;
        this.createdDateColumn.generatedKey = false;
        addField(this.createdDateColumn);
        Column modifiedDateColumn1 = new Column();
        this.modifiedDateColumn = modifiedDateColumn1;
        modifiedDateColumn1.columnName = "fechamod";
        this.modifiedDateColumn.displayName = "fechamod";
        this.modifiedDateColumn.type = 1;
        this.modifiedDateColumn.length = 1;
        this.modifiedDateColumn.ownTable = false;
        this.modifiedDateColumn.required = true;
        this.modifiedDateColumn.generatedKey = false;
        addField(this.modifiedDateColumn);
        Column deletedDateColumn1 = new Column();
        this.deletedDateColumn = deletedDateColumn1;
        deletedDateColumn1.columnName = "fechabaja";
        this.deletedDateColumn.displayName = "fechabaja";
        this.deletedDateColumn.type = 1;
        this.deletedDateColumn.length = 1;
        this.deletedDateColumn.ownTable = false;
        this.deletedDateColumn.required = true;
        this.deletedDateColumn.generatedKey = false;
        addField(this.deletedDateColumn);
        // sin_version is the last column registered, so it comes last in whatever order addField
        // keeps.
        Column sinVersionColumn1 = new Column();
        this.sinVersionColumn = sinVersionColumn1;
        sinVersionColumn1.columnName = "sin_version";
        this.sinVersionColumn.displayName = "sin_version";
        this.sinVersionColumn.type = 1;
        this.sinVersionColumn.length = 1;
        this.sinVersionColumn.ownTable = false;
        this.sinVersionColumn.required = true;
        this.sinVersionColumn.generatedKey = false;
        addField(this.sinVersionColumn);
        // The roles are set only after every column exists, so none of them can point at null.
        // Mapping: createdField is fechaalta, idField is fechamod, updatedField is fechabaja,
        // deletedField is status.
        this.createdField = this.createdDateColumn;
        this.idField = this.modifiedDateColumn;
        this.updatedField = this.deletedDateColumn;
        this.deletedField = this.statusColumn;
    }

    /**
     * Returns null, not an empty record, when hasIdValue reports no id for this cursor and column
     * set. Otherwise it returns a new QuestionAnswer filled by fillFields with the same column
     * set, so callers must check for null.
     */
    @Override
    public final SyncRecord newEntity(Cursor cursor, String columnSet)
    {
        if (!hasIdValue(cursor, columnSet)) return null;
        QuestionAnswer value = new QuestionAnswer();
        fillFields(value, cursor, columnSet);
        return value;
    }

    /**
     * Behaves like newEntity with a null column set. The null goes straight to hasIdValue and,
     * through the local str, to fillFields.
     */
    @Override
    public final SyncRecord readEntity(Cursor cursor)
    {
        String str = null;
        if (!hasIdValue(cursor, null)) return null;
        QuestionAnswer value = new QuestionAnswer();
        fillFields(value, cursor, str);
        return value;
    }

    /**
     * Only names the table and sets read-write mode. No columns exist until defineSchema runs, and
     * syncTime is left as DataTable provides it.
     */
    public AnswerTable2()
    {
        this.tableName = "answer";
        this.schema = TableSyncMode.TableSyncModeReadWrite;
    }
}
