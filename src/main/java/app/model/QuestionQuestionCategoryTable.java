package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

/**
 * Describes the question_question_category link table to the sync layer. Each row joins one
 * question to one question category, and both foreign keys are nullable.
 */
public abstract class QuestionQuestionCategoryTable extends DataTable {
	public Column idColumn;
	public Column questionIdColumn;
	public Column questionCategoryIdColumn;
	public Column fechaaltaColumn;
	public Column fechamodColumn;
	public Column fechabajaColumn;
	public Column statusColumn;
	public Column sinVersionColumn;
	public Column useraltaColumn;
	public Column usermodColumn;
	public Column userbajaColumn;
	public TreeNode questionRelation;
	public TreeNode questionCategoryRelation;

	/**
	 * The constructor sets only the table name and the sync mode. Columns and relations are added
	 * later, through defineColumns and defineRelations.
	 */
	public QuestionQuestionCategoryTable()
	{
		tableName = "question_question_category";
                // Read-write mode lets the sync layer send local changes for this table, not just
                // receive them.
                schema = TableSyncMode.TableSyncModeReadWrite;
	}

	/**
	 * Each Column is created, configured and then handed to addColumn, so all settings must be in
	 * place before addColumn runs.
	 */
	@Override
	public final void defineColumns()
	{
		// The model name "id" is stored under the column "oid". Queries and cursors must use "oid"
		// to reach the key.
		idColumn = new Column();
		idColumn.name = "id";
		idColumn.columnName = "oid";
		idColumn.dataType = 3;
		idColumn.storageType = 1;
		idColumn.primaryKey = true;
		idColumn.nullable = false;
		idColumn.autoIncrement = true;
		addColumn(idColumn);
		// question_id uses the same type codes as the primary key, so it can hold a question's id
		// value.
		questionIdColumn = new Column();
		questionIdColumn.name = "question_id";
		questionIdColumn.columnName = "question_id";
		questionIdColumn.dataType = 3;
		questionIdColumn.storageType = 1;
		questionIdColumn.primaryKey = false;
		questionIdColumn.nullable = true;
		questionIdColumn.autoIncrement = false;
		addColumn(questionIdColumn);
		// question_category_id uses the same type codes as the primary key, so it can hold a
		// category id.
		questionCategoryIdColumn = new Column();
		questionCategoryIdColumn.name = "question_category_id";
		questionCategoryIdColumn.columnName = "question_category_id";
		questionCategoryIdColumn.dataType = 3;
		questionCategoryIdColumn.storageType = 1;
		questionCategoryIdColumn.primaryKey = false;
		questionCategoryIdColumn.nullable = true;
		questionCategoryIdColumn.autoIncrement = false;
		addColumn(questionCategoryIdColumn);
		// status is the only column here with type codes 25 and 6. Changing them changes how every
		// status value is stored.
		statusColumn = new Column();
		statusColumn.name = "status";
		statusColumn.columnName = "status";
		statusColumn.dataType = 25;
		statusColumn.storageType = 6;
		statusColumn.primaryKey = false;
		statusColumn.nullable = true;
		statusColumn.autoIncrement = false;
		addColumn(statusColumn);
		useraltaColumn = new Column();
		useraltaColumn.name = "useralta";
		useraltaColumn.columnName = "useralta";
		useraltaColumn.dataType = 3;
		useraltaColumn.storageType = 1;
		useraltaColumn.primaryKey = false;
		useraltaColumn.nullable = true;
		useraltaColumn.autoIncrement = false;
		addColumn(useraltaColumn);
		usermodColumn = new Column();
		usermodColumn.name = "usermod";
		usermodColumn.columnName = "usermod";
		usermodColumn.dataType = 3;
		usermodColumn.storageType = 1;
		usermodColumn.primaryKey = false;
		usermodColumn.nullable = true;
		usermodColumn.autoIncrement = false;
		addColumn(usermodColumn);
		userbajaColumn = new Column();
		userbajaColumn.name = "userbaja";
		userbajaColumn.columnName = "userbaja";
		userbajaColumn.dataType = 3;
		userbajaColumn.storageType = 1;
		userbajaColumn.primaryKey = false;
		userbajaColumn.nullable = true;
		userbajaColumn.autoIncrement = false;
		addColumn(userbajaColumn);
		// The three date columns and sin_version share type codes 1 and 1, which differ from the
		// user columns' codes 3 and 1.
		fechaaltaColumn = new Column();
		fechaaltaColumn.name = "fechaalta";
		fechaaltaColumn.columnName = "fechaalta";
		fechaaltaColumn.dataType = 1;
		fechaaltaColumn.storageType = 1;
		fechaaltaColumn.primaryKey = false;
		fechaaltaColumn.nullable = true;
		fechaaltaColumn.autoIncrement = false;
		addColumn(fechaaltaColumn);
		fechamodColumn = new Column();
		fechamodColumn.name = "fechamod";
		fechamodColumn.columnName = "fechamod";
		fechamodColumn.dataType = 1;
		fechamodColumn.storageType = 1;
		fechamodColumn.primaryKey = false;
		fechamodColumn.nullable = true;
		fechamodColumn.autoIncrement = false;
		addColumn(fechamodColumn);
		fechabajaColumn = new Column();
		fechabajaColumn.name = "fechabaja";
		fechabajaColumn.columnName = "fechabaja";
		fechabajaColumn.dataType = 1;
		fechabajaColumn.storageType = 1;
		fechabajaColumn.primaryKey = false;
		fechabajaColumn.nullable = true;
		fechabajaColumn.autoIncrement = false;
		addColumn(fechabajaColumn);
		sinVersionColumn = new Column();
		sinVersionColumn.name = "sin_version";
		sinVersionColumn.columnName = "sin_version";
		sinVersionColumn.dataType = 1;
		sinVersionColumn.storageType = 1;
		sinVersionColumn.primaryKey = false;
		sinVersionColumn.nullable = true;
		sinVersionColumn.autoIncrement = false;
		addColumn(sinVersionColumn);
		createdField = fechaaltaColumn;
		idField = fechamodColumn;
		updatedField = fechabajaColumn;
		deletedField = statusColumn;
	}

	/**
	 * defineRelations reads other tables through the database cast to DataSchema. Those tables
	 * must already have their columns defined when this runs, or their idColumn and oidColumn are
	 * still null.
	 */
	@Override
	public final void defineRelations()
	{
		// This relation pairs the question table's id, passed to addLink, with the local
		// question_id column, passed to addChild.
		questionRelation = new TreeNode();
		questionRelation.sourceTable = ColumnSchema.instance;
		questionRelation.targetTable = QuestionTableHolder.instance;
		questionRelation.name = "question";
		questionRelation.inverseName = "question";
		questionRelation.cardinality = 1;
		questionRelation.mode = 5;
		questionRelation.addLink(((DataSchema)database).questionTable.idColumn);
		questionRelation.addChild(questionIdColumn);
		addRelation(questionRelation);
		// This relation does the same for categories, linking the category table's oidColumn to
		// question_category_id.
		questionCategoryRelation = new TreeNode();
		questionCategoryRelation.sourceTable = ColumnSchema.instance;
		questionCategoryRelation.targetTable = SchemaHolder.current;
		questionCategoryRelation.name = "questionCategory";
		questionCategoryRelation.inverseName = "questionCategory";
		questionCategoryRelation.cardinality = 1;
		questionCategoryRelation.mode = 5;
		questionCategoryRelation.addLink(((DataSchema)database).questionCategoryTable.oidColumn);
		questionCategoryRelation.addChild(questionCategoryIdColumn);
		addRelation(questionCategoryRelation);
	}

	/**
	 * Returns null when the cursor row has no id value. Callers must handle a null record.
	 */
	@Override
	public final SyncRecord fromCursor(Cursor cursor) {
		SyncRecord record = null;
		if (hasIdValue(cursor, null)) {
			record = new AnswerTable();
			fillFields(record, cursor, null);
		}
		return record;
	}

	/**
	 * This works the same as fromCursor, but reads columns named with the given prefix, for rows
	 * that come from joined queries.
	 */
	@Override
	public final SyncRecord fromCursorWithPrefix(Cursor cursor, String prefix) {
		SyncRecord record = null;
		if (hasIdValue(cursor, prefix)) {
			record = new AnswerTable();
			fillFields(record, cursor, prefix);
		}
		return record;
	}
}
