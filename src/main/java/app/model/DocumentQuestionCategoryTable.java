/*
 * Describes the document_question_category table to the sync layer: a generated id, two required
 * id columns pointing at other tables, and status and audit columns. defineSchema builds and
 * registers each Column with addField, then assigns four of them to base-class role fields;
 * defineRelations adds two TreeNode relations, one for document_id and one for
 * question_category_id. readEntity and newEntity check hasIdValue and fill a new
 * ThemeBackgroundTable2 with fillFields. Because defineRelations passes documentIdColumn and
 * questionCategoryIdColumn to addChild, it must run after defineSchema.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class DocumentQuestionCategoryTable extends DataTable {
    /**
     * Both relation fields are null until defineRelations runs.
     */
    public TreeNode documentRelation;
    public TreeNode questionCategoryRelation;
    public Column idColumn;
    public Column documentIdColumn;
    public Column questionCategoryIdColumn;
    public Column statusColumn;
    public Column useraltaColumn;
    public Column usermodColumn;
    public Column userbajaColumn;
    public Column fechaaltaColumn;
    public Column fechamodColumn;
    public Column fechabajaColumn;
    public Column sinVersionColumn;

    public DocumentQuestionCategoryTable() {
        // Set after DataTable's constructor has finished, so they are not yet in place while that
        // constructor runs.
        this.syncTime = 9;
        this.tableName = "document_question_category";
        this.schema = TableSyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        // Null comes back for a row lacking an id value; otherwise a new record is filled from the
        // cursor.
        if (!hasIdValue(cursor, null)) {
            return null;
        }
        ThemeBackgroundTable2 record = new ThemeBackgroundTable2();
        // The record type is ThemeBackgroundTable2 in both readEntity and newEntity, so both paths
        // yield the same class.
        fillFields(record, cursor, null);
        return record;
    }

    @Override
    public final SyncRecord newEntity(Cursor cursor, String str) {
        // Differs from readEntity only in forwarding str to hasIdValue and fillFields instead of
        // null.
        if (!hasIdValue(cursor, str)) {
            return null;
        }
        ThemeBackgroundTable2 record = new ThemeBackgroundTable2();
        fillFields(record, cursor, str);
        return record;
    }

    @Override
    public final void defineSchema() {
        // The id column is the only one with ownTable and generatedKey true and required false.
        this.idColumn = new Column();
        this.idColumn.columnName = "id";
        this.idColumn.displayName = "oid";
        this.idColumn.type = 3;
        this.idColumn.length = 1;
        this.idColumn.ownTable = true;
        this.idColumn.required = false;
        this.idColumn.generatedKey = true;
        addField(this.idColumn);
        // document_id and question_category_id are plain required columns; they are tied to other
        // tables only in defineRelations.
        this.documentIdColumn = new Column();
        this.documentIdColumn.columnName = "document_id";
        this.documentIdColumn.displayName = "document_id";
        this.documentIdColumn.type = 3;
        this.documentIdColumn.length = 1;
        this.documentIdColumn.ownTable = false;
        this.documentIdColumn.required = true;
        this.documentIdColumn.generatedKey = false;
        addField(this.documentIdColumn);
        this.questionCategoryIdColumn = new Column();
        this.questionCategoryIdColumn.columnName = "question_category_id";
        this.questionCategoryIdColumn.displayName = "question_category_id";
        this.questionCategoryIdColumn.type = 3;
        this.questionCategoryIdColumn.length = 1;
        this.questionCategoryIdColumn.ownTable = false;
        this.questionCategoryIdColumn.required = true;
        this.questionCategoryIdColumn.generatedKey = false;
        addField(this.questionCategoryIdColumn);
        this.statusColumn = new Column();
        this.statusColumn.columnName = "status";
        this.statusColumn.displayName = "status";
        // status is the one column with type 25 and length 6, and it is the column later used as
        // deletedField.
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
        // Must follow the column blocks; placed earlier these role fields would be set to null.
        this.createdField = this.fechaaltaColumn;
        this.idField = this.fechamodColumn;
        this.updatedField = this.fechabajaColumn;
        this.deletedField = this.statusColumn;
    }

    @Override
    public final void defineRelations() {
        // Each call builds new nodes and overwrites both relation fields.
        this.documentRelation = new TreeNode();
        // Both relations read through GameInstanceHolder.instance, and each static instance is
        // read at call time, so null is stored if that table has not been constructed.
        this.documentRelation.tableRead = GameInstanceHolder.instance;
        this.documentRelation.tableWrite = DocumentTable2.documentTable;
        this.documentRelation.title = "document";
        this.documentRelation.key = "document";
        // title and key hold the same string in both relations, and both use type 1 and index 5.
        this.documentRelation.type = 1;
        this.documentRelation.index = 5;
        // The cast throws ClassCastException unless database is a DataSchema; the document table's
        // idColumn goes to addLink and this table's documentIdColumn to addChild.
        this.documentRelation.addLink(((DataSchema) this.database).documentTable2.idColumn);
        this.documentRelation.addChild(this.documentIdColumn);
        addRelation(this.documentRelation);
        this.questionCategoryRelation = new TreeNode();
        this.questionCategoryRelation.tableRead = GameInstanceHolder.instance;
        // tableWrite here is SchemaHolder.current rather than an instance field, read at call time
        // like the others.
        this.questionCategoryRelation.tableWrite = SchemaHolder.current;
        this.questionCategoryRelation.title = "questionCategory";
        this.questionCategoryRelation.key = "questionCategory";
        this.questionCategoryRelation.type = 1;
        this.questionCategoryRelation.index = 5;
        // Here the linked column is schemaHolder's oidColumn, paired through addChild with
        // questionCategoryIdColumn.
        this.questionCategoryRelation.addLink(((DataSchema) this.database).schemaHolder.oidColumn);
        this.questionCategoryRelation.addChild(this.questionCategoryIdColumn);
        // Relations are registered in order: document first, then questionCategory.
        addRelation(this.questionCategoryRelation);
    }
}
