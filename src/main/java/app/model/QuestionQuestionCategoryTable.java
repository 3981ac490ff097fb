/*
 * Defines the question_question_category synced table, which pairs a question id with a question
 * category id. The constructor sets the name and read-write sync mode but, unlike the other two
 * tables here, does not set syncTime; defineSchema builds and registers the columns, and
 * defineRelations ties each of the two id columns to its parent table. defineRelations needs the
 * columns from defineSchema and the static table instances it reads to exist already. readEntity
 * and newEntity build AnswerTable records from cursor rows that have an id.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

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
	/**
	 * Both relations are null until defineRelations runs.
	 */
	public TreeNode questionRelation;
	public TreeNode questionCategoryRelation;

	public QuestionQuestionCategoryTable()
	{
		tableName = "question_question_category";
                schema = TableSyncMode.TableSyncModeReadWrite;
	}

	@Override
	public final void defineSchema()
	{
		// The id maps to oid, is generatedKey and not required, and is the only column in this
		// table with ownTable set to true.
		idColumn = new Column();
		idColumn.displayName = "id";
		idColumn.columnName = "oid";
		idColumn.type = 3;
		idColumn.length = 1;
		idColumn.ownTable = true;
		idColumn.required = false;
		idColumn.generatedKey = true;
		addField(idColumn);
		// question_id and question_category_id are both required, and each is the child end of one
		// relation in defineRelations.
		questionIdColumn = new Column();
		questionIdColumn.displayName = "question_id";
		questionIdColumn.columnName = "question_id";
		questionIdColumn.type = 3;
		questionIdColumn.length = 1;
		questionIdColumn.ownTable = false;
		questionIdColumn.required = true;
		questionIdColumn.generatedKey = false;
		addField(questionIdColumn);
		questionCategoryIdColumn = new Column();
		questionCategoryIdColumn.displayName = "question_category_id";
		questionCategoryIdColumn.columnName = "question_category_id";
		questionCategoryIdColumn.type = 3;
		questionCategoryIdColumn.length = 1;
		questionCategoryIdColumn.ownTable = false;
		questionCategoryIdColumn.required = true;
		questionCategoryIdColumn.generatedKey = false;
		addField(questionCategoryIdColumn);
		statusColumn = new Column();
		statusColumn.displayName = "status";
		statusColumn.columnName = "status";
		statusColumn.type = 25;
		statusColumn.length = 6;
		statusColumn.ownTable = false;
		statusColumn.required = true;
		statusColumn.generatedKey = false;
		addField(statusColumn);
		useraltaColumn = new Column();
		useraltaColumn.displayName = "useralta";
		useraltaColumn.columnName = "useralta";
		useraltaColumn.type = 3;
		useraltaColumn.length = 1;
		useraltaColumn.ownTable = false;
		useraltaColumn.required = true;
		useraltaColumn.generatedKey = false;
		addField(useraltaColumn);
		usermodColumn = new Column();
		usermodColumn.displayName = "usermod";
		usermodColumn.columnName = "usermod";
		usermodColumn.type = 3;
		usermodColumn.length = 1;
		usermodColumn.ownTable = false;
		usermodColumn.required = true;
		usermodColumn.generatedKey = false;
		addField(usermodColumn);
		userbajaColumn = new Column();
		userbajaColumn.displayName = "userbaja";
		userbajaColumn.columnName = "userbaja";
		userbajaColumn.type = 3;
		userbajaColumn.length = 1;
		userbajaColumn.ownTable = false;
		userbajaColumn.required = true;
		userbajaColumn.generatedKey = false;
		addField(userbajaColumn);
		fechaaltaColumn = new Column();
		fechaaltaColumn.displayName = "fechaalta";
		fechaaltaColumn.columnName = "fechaalta";
		fechaaltaColumn.type = 1;
		fechaaltaColumn.length = 1;
		fechaaltaColumn.ownTable = false;
		fechaaltaColumn.required = true;
		fechaaltaColumn.generatedKey = false;
		addField(fechaaltaColumn);
		fechamodColumn = new Column();
		fechamodColumn.displayName = "fechamod";
		fechamodColumn.columnName = "fechamod";
		fechamodColumn.type = 1;
		fechamodColumn.length = 1;
		fechamodColumn.ownTable = false;
		fechamodColumn.required = true;
		fechamodColumn.generatedKey = false;
		addField(fechamodColumn);
		fechabajaColumn = new Column();
		fechabajaColumn.displayName = "fechabaja";
		fechabajaColumn.columnName = "fechabaja";
		fechabajaColumn.type = 1;
		fechabajaColumn.length = 1;
		fechabajaColumn.ownTable = false;
		fechabajaColumn.required = true;
		fechabajaColumn.generatedKey = false;
		addField(fechabajaColumn);
		sinVersionColumn = new Column();
		sinVersionColumn.displayName = "sin_version";
		sinVersionColumn.columnName = "sin_version";
		sinVersionColumn.type = 1;
		sinVersionColumn.length = 1;
		sinVersionColumn.ownTable = false;
		sinVersionColumn.required = true;
		sinVersionColumn.generatedKey = false;
		addField(sinVersionColumn);
		// The base class's role fields point at columns built above, so these lines must follow
		// the code that creates them; placed before it they would store null.
		createdField = fechaaltaColumn;
		idField = fechamodColumn;
		updatedField = fechabajaColumn;
		deletedField = statusColumn;
	}

	@Override
	public final void defineRelations()
	{
		// Both relations read through ColumnSchema.instance, which must be set before this runs;
		// QuestionTableHolder.instance is only set when a QuestionTableHolder is constructed, so
		// one must exist by now, as must SchemaHolder.current.
		questionRelation = new TreeNode();
		questionRelation.tableRead = ColumnSchema.instance;
		questionRelation.tableWrite = QuestionTableHolder.instance;
		questionRelation.title = "question";
		questionRelation.key = "question";
		questionRelation.type = 1;
		questionRelation.index = 5;
		// The link is the question table's idColumn, reached through DataSchema's
		// questionTableHolder, and the child is this table's question_id; the cast to DataSchema
		// throws if database is another schema type.
		questionRelation.addLink(((DataSchema)database).questionTableHolder.idColumn);
		questionRelation.addChild(questionIdColumn);
		addRelation(questionRelation);
		questionCategoryRelation = new TreeNode();
		questionCategoryRelation.tableRead = ColumnSchema.instance;
		questionCategoryRelation.tableWrite = SchemaHolder.current;
		questionCategoryRelation.title = "questionCategory";
		questionCategoryRelation.key = "questionCategory";
		questionCategoryRelation.type = 1;
		questionCategoryRelation.index = 5;
		// The category side links on schemaHolder's oidColumn rather than an idColumn, with
		// question_category_id as the child.
		questionCategoryRelation.addLink(((DataSchema)database).schemaHolder.oidColumn);
		questionCategoryRelation.addChild(questionCategoryIdColumn);
		addRelation(questionCategoryRelation);
	}

	@Override
	public final SyncRecord readEntity(Cursor cursor) {
		SyncRecord record = null;
		// A row without an id value yields null; a row with one becomes a new AnswerTable filled
		// from the unprefixed columns.
		if (hasIdValue(cursor, null)) {
			record = new AnswerTable();
			fillFields(record, cursor, null);
		}
		return record;
	}

	/**
	 * This works the same as readEntity, but reads columns named with the given prefix, for rows
	 * that come from joined queries.
	 */
	@Override
	public final SyncRecord newEntity(Cursor cursor, String prefix) {
		SyncRecord record = null;
		// With a null prefix this makes the same calls as readEntity.
		if (hasIdValue(cursor, prefix)) {
			record = new AnswerTable();
			fillFields(record, cursor, prefix);
		}
		return record;
	}
}
