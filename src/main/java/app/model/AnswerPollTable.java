/*
 * Describes the answer_poll table to the sync layer: its columns, how cursor rows become records,
 * and one relation. defineSchema creates each Column, registers it with addField and then hands
 * four of them to base-class role fields; defineRelations builds a TreeNode pairing
 * answersDataTable's id column with this table's id column. readEntity and newEntity share one
 * path in which hasIdValue gates the row and fillFields copies it into a new IntPairEntity.
 * defineRelations reads idColumn, so defineSchema must have run first or a null column is passed
 * to addChild.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class AnswerPollTable extends DataTable {
    // Columns under the names that other classes read; DataTable's constructor has made them
    // (defineSchema) before these initialisers run.
    public Column votes = this.countColumn;
    /**
     * Set only by defineRelations; null until that runs, and replaced on each later call.
     */
    public TreeNode relation;
    public Column idColumn;
    public Column answerTypeColumn;
    public Column countColumn;
    public Column statusColumn;
    public Column useraltaColumn;
    public Column usermodColumn;
    public Column userbajaColumn;
    public Column fechaaltaColumn;
    public Column fechamodColumn;
    public Column fechabajaColumn;
    public Column sinVersionColumn;

    public AnswerPollTable() {
        // These assignments run after DataTable's constructor has returned, so any code inside
        // that constructor sees the fields' earlier values, not answer_poll or ReadWrite.
        this.syncTime = 27;
        this.tableName = "answer_poll";
        this.schema = TableSyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        // Rows without an id value produce null instead of a record, so callers must check the
        // result.
        if (!hasIdValue(cursor, null)) {
            return null;
        }
        IntPairEntity answerPollEntity = new IntPairEntity();
        fillFields(answerPollEntity, cursor, null);
        return answerPollEntity;
    }

    @Override
    public final SyncRecord newEntity(Cursor cursor, String str) {
        // Same steps as readEntity, except that str is handed to hasIdValue and fillFields where
        // readEntity passes null.
        if (!hasIdValue(cursor, str)) {
            return null;
        }
        IntPairEntity answerPollEntity = new IntPairEntity();
        fillFields(answerPollEntity, cursor, str);
        return answerPollEntity;
    }

    @Override
    public final void defineSchema() {
        // idColumn is the only column marked ownTable and generatedKey and left not required; each
        // other column is required, not generated and not ownTable.
        this.idColumn = new Column();
        this.idColumn.columnName = "id";
        // displayName differs from columnName only here; every other column repeats its column
        // name.
        this.idColumn.displayName = "oid";
        this.idColumn.type = 3;
        this.idColumn.length = 1;
        this.idColumn.ownTable = true;
        this.idColumn.required = false;
        this.idColumn.generatedKey = true;
        addField(this.idColumn);
        this.answerTypeColumn = new Column();
        this.answerTypeColumn.columnName = "answer_type";
        this.answerTypeColumn.displayName = "answer_type";
        this.answerTypeColumn.type = 1;
        this.answerTypeColumn.length = 1;
        this.answerTypeColumn.ownTable = false;
        this.answerTypeColumn.required = true;
        this.answerTypeColumn.generatedKey = false;
        addField(this.answerTypeColumn);
        this.countColumn = new Column();
        this.countColumn.columnName = "count";
        this.countColumn.displayName = "count";
        this.countColumn.type = 1;
        this.countColumn.length = 1;
        this.countColumn.ownTable = false;
        this.countColumn.required = true;
        this.countColumn.generatedKey = false;
        addField(this.countColumn);
        this.statusColumn = new Column();
        this.statusColumn.columnName = "status";
        this.statusColumn.displayName = "status";
        // status alone uses type 25 with length 6, and it later becomes deletedField.
        this.statusColumn.type = 25;
        this.statusColumn.length = 6;
        this.statusColumn.ownTable = false;
        this.statusColumn.required = true;
        this.statusColumn.generatedKey = false;
        addField(this.statusColumn);
        this.useraltaColumn = new Column();
        this.useraltaColumn.columnName = "useralta";
        this.useraltaColumn.displayName = "useralta";
        this.useraltaColumn.type = 3;
        this.useraltaColumn.length = 1;
        this.useraltaColumn.ownTable = false;
        this.useraltaColumn.required = true;
        this.useraltaColumn.generatedKey = false;
        addField(this.useraltaColumn);
        this.usermodColumn = new Column();
        this.usermodColumn.columnName = "usermod";
        this.usermodColumn.displayName = "usermod";
        this.usermodColumn.type = 3;
        this.usermodColumn.length = 1;
        this.usermodColumn.ownTable = false;
        this.usermodColumn.required = true;
        this.usermodColumn.generatedKey = false;
        addField(this.usermodColumn);
        this.userbajaColumn = new Column();
        this.userbajaColumn.columnName = "userbaja";
        this.userbajaColumn.displayName = "userbaja";
        this.userbajaColumn.type = 3;
        this.userbajaColumn.length = 1;
        this.userbajaColumn.ownTable = false;
        this.userbajaColumn.required = true;
        this.userbajaColumn.generatedKey = false;
        addField(this.userbajaColumn);
        this.fechaaltaColumn = new Column();
        this.fechaaltaColumn.columnName = "fechaalta";
        this.fechaaltaColumn.displayName = "fechaalta";
        this.fechaaltaColumn.type = 1;
        this.fechaaltaColumn.length = 1;
        this.fechaaltaColumn.ownTable = false;
        this.fechaaltaColumn.required = true;
        this.fechaaltaColumn.generatedKey = false;
        addField(this.fechaaltaColumn);
        this.fechamodColumn = new Column();
        this.fechamodColumn.columnName = "fechamod";
        this.fechamodColumn.displayName = "fechamod";
        this.fechamodColumn.type = 1;
        this.fechamodColumn.length = 1;
        this.fechamodColumn.ownTable = false;
        this.fechamodColumn.required = true;
        this.fechamodColumn.generatedKey = false;
        addField(this.fechamodColumn);
        this.fechabajaColumn = new Column();
        this.fechabajaColumn.columnName = "fechabaja";
        this.fechabajaColumn.displayName = "fechabaja";
        this.fechabajaColumn.type = 1;
        this.fechabajaColumn.length = 1;
        this.fechabajaColumn.ownTable = false;
        this.fechabajaColumn.required = true;
        this.fechabajaColumn.generatedKey = false;
        addField(this.fechabajaColumn);
        this.sinVersionColumn = new Column();
        this.sinVersionColumn.columnName = "sin_version";
        this.sinVersionColumn.displayName = "sin_version";
        this.sinVersionColumn.type = 1;
        this.sinVersionColumn.length = 1;
        this.sinVersionColumn.ownTable = false;
        this.sinVersionColumn.required = true;
        this.sinVersionColumn.generatedKey = false;
        addField(this.sinVersionColumn);
        // The role fields are set only after all columns exist; moved above the column blocks they
        // would receive null.
        this.createdField = this.fechaaltaColumn;
        this.idField = this.fechamodColumn;
        this.updatedField = this.fechabajaColumn;
        this.deletedField = this.statusColumn;
    }

    @Override
    public final void defineRelations() {
        this.relation = new TreeNode();
        // Static instances are read at call time, so a table not yet constructed leaves null in
        // tableRead or tableWrite.
        this.relation.tableRead = AnswersDataTable.instance;
        this.relation.tableWrite = QuestionTableHolder.instance;
        this.relation.title = "question_parent";
        this.relation.key = "question_parent";
        // type 1 and index 5 are shared with the relations of the other table classes in this
        // package.
        this.relation.type = 1;
        this.relation.index = 5;
        // The cast throws ClassCastException unless database is a DataSchema; addLink takes
        // answersDataTable's idColumn and addChild this table's idColumn, so both ends of the link
        // are id columns.
        this.relation.addLink(((DataSchema) this.database).answersDataTable.idColumn);
        this.relation.addChild(this.idColumn);
        // addRelation receives the node only after every property above is set.
        addRelation(this.relation);
    }
}
