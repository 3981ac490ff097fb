/*
 * Describes the document_game table, whose rows are read as QuizResult2 records: defineSchema
 * builds and registers each column with addField, defineRelations makes four relations in which a
 * documentGameColumn of another table links to this table's id, and findByField queries rows by
 * one column while skipping those marked deleted. readEntity and newEntity build a record only
 * when the row has an id. defineRelations and findByField read columns that defineSchema sets, so
 * defineSchema must run first.
 */
package app.model;

import android.database.Cursor;

import java.util.ArrayList;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class DocumentGameTable extends DataTable
{
    // The own poll that the game belongs to.
    public Column ownPollIdColumn;
    // The own game that the game belongs to.
    public Column ownGameIdColumn;

	/**
	 * idColumn and the Column fields below have no initializer; each stays null until defineSchema
	 * assigns it.
	 */
	public Column idColumn;

	public Column totalQuestionsColumn;

	public Column answeredCorrectlyColumn;

	public Column qualificationColumn;

	public Column totalPointsColumn;

	public Column endDateColumn;

	public Column startDateColumn;

	public Column statusColumn;

	public Column useraltaColumn;

	public Column usermodColumn;

	public Column userbajaColumn;

	public Column fechaaltaColumn;

	public Column fechamodColumn;

	public Column fechabajaColumn;

	public Column sinVersionColumn;

	public TreeNode documentParentRelation;

	public TreeNode documentOwnGameRelation;

	public TreeNode documentOwnTestRelation;

	public TreeNode documentOwnPollRelation;

	// The total and the id (the key that links the result to its document) under the names that
	// the result screens read; set with their originals.
	public Column totalColumn;
	public Column documentRelation;
	// The result's items, held in memory only: no table stores them.
	public final TreeNode itemsRelation = new TreeNode();

	
	
	/**
	 * Returns null when hasIdValue finds no id on the current row; otherwise a QuizResult2 filled
	 * from the row. findByField adds whatever this returns, null included.
	 */
	@Override
	public final SyncRecord readEntity(Cursor result)
	{
		QuizResult2 r = null;

		if(hasIdValue(result, null))
		{
			r = new QuizResult2();
			fillFields(r, result, null);
		}
		return r;
	}

	/**
	 * As readEntity, with prefix passed through to both the id check and fillFields.
	 */
	@Override
	public final SyncRecord newEntity(Cursor result, String prefix)
	{
		QuizResult2 r = null;

		if(hasIdValue(result, prefix))
		{
			r = new QuizResult2();
			fillFields(r, result, prefix);
		}
		return r;
	}

	
	
	{
		// Instance initializer: it runs once DataTable's constructor returns, so code run inside
		// super() sees syncTime, tableName and schema before they are set here.
		syncTime = 12L;
		tableName = "document_game";
		schema = TableSyncMode.TableSyncModeReadWrite;
	}

	@Override
	public final void defineSchema()
	{
		// Unlike BaseQuestionTable, every column, id included, is created with new and passed to
		// addField straight away, in the order written.
		idColumn = new Column();
		idColumn.columnName = "id";
		idColumn.displayName = "oid";
		idColumn.type = 3;
		idColumn.length = 1;
		idColumn.ownTable = true;
		idColumn.required = false;
		idColumn.generatedKey = true;
		addField(idColumn);
		totalQuestionsColumn = new Column();
		totalQuestionsColumn.columnName = "total_questions";
		totalQuestionsColumn.displayName = "total_questions";
		totalQuestionsColumn.type = 2;
		totalQuestionsColumn.length = 1;
		totalQuestionsColumn.ownTable = false;
		totalQuestionsColumn.required = true;
		totalQuestionsColumn.generatedKey = false;
		addField(totalQuestionsColumn);
		answeredCorrectlyColumn = new Column();
		answeredCorrectlyColumn.columnName = "answered_correctly";
		answeredCorrectlyColumn.displayName = "answered_correctly";
		answeredCorrectlyColumn.type = 2;
		answeredCorrectlyColumn.length = 1;
		answeredCorrectlyColumn.ownTable = false;
		answeredCorrectlyColumn.required = true;
		answeredCorrectlyColumn.generatedKey = false;
		addField(answeredCorrectlyColumn);
		qualificationColumn = new Column();
		qualificationColumn.columnName = "qualification";
		qualificationColumn.displayName = "qualification";
		qualificationColumn.type = 5;
		qualificationColumn.length = 4;
		qualificationColumn.ownTable = false;
		qualificationColumn.required = true;
		qualificationColumn.generatedKey = false;
		addField(qualificationColumn);
		totalPointsColumn = new Column();
		totalPointsColumn.columnName = "total_points";
		totalPointsColumn.displayName = "total_points";
		totalPointsColumn.type = 2;
		totalPointsColumn.length = 1;
		totalPointsColumn.ownTable = false;
		totalPointsColumn.required = true;
		totalPointsColumn.generatedKey = false;
		addField(totalPointsColumn);
		endDateColumn = new Column();
		endDateColumn.columnName = "end_date";
		endDateColumn.displayName = "end_date";
		endDateColumn.type = 17;
		endDateColumn.length = 1;
		endDateColumn.ownTable = false;
		endDateColumn.required = true;
		endDateColumn.generatedKey = false;
		addField(endDateColumn);
		startDateColumn = new Column();
		// start_date is the only column here given a defaultValue; setting it before the name
		// makes no difference, as these are plain field writes.
		startDateColumn.defaultValue = 26L;
		startDateColumn.columnName = "start_date";
		startDateColumn.displayName = "start_date";
		startDateColumn.type = 17;
		startDateColumn.length = 1;
		startDateColumn.ownTable = false;
		startDateColumn.required = true;
		startDateColumn.generatedKey = false;
		addField(startDateColumn);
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
		
        // own_poll_id and own_game_id come after sin_version and leave ownTable and generatedKey
        // unset, so those keep Column's own defaults.
        ownPollIdColumn = new Column();
        ownPollIdColumn.columnName = "own_poll_id";
        ownPollIdColumn.displayName = "own_poll_id";
        ownPollIdColumn.type = 3;
        ownPollIdColumn.length = 1;
        ownPollIdColumn.required = true;
        addField(ownPollIdColumn);
        ownGameIdColumn = new Column();
        ownGameIdColumn.columnName = "own_game_id";
        ownGameIdColumn.displayName = "own_game_id";
        ownGameIdColumn.type = 3;
        ownGameIdColumn.length = 1;
        ownGameIdColumn.required = true;
        addField(ownGameIdColumn);
		totalColumn = totalQuestionsColumn;
		documentRelation = idColumn;
		// Same audit mapping as BaseQuestionTable: created, id, updated and deleted point at
		// fechaalta, fechamod, fechabaja and status. findByField reads deletedField, so it relies
		// on this line.
		createdField = fechaaltaColumn;
		idField = fechamodColumn;
		updatedField = fechabajaColumn;
		deletedField = statusColumn;
	}

	/**
	 * All four relations run opposite to those in BaseQuestionTable: the link is another table's
	 * documentGameColumn and the child is this table's idColumn. Each uses type 1, index 5 and
	 * DatabaseHolder.current as read table, differing only in write table, title, key and source
	 * column.
	 */
	@Override
	public final void defineRelations()
	{
		documentParentRelation = new TreeNode();
		// DatabaseHolder.current, DocumentTable2.documentTable and the other static fields are
		// read when this runs, so a relation gets null for any not yet set.
		documentParentRelation.tableRead = DatabaseHolder.current;
		documentParentRelation.tableWrite = DocumentTable2.documentTable;
		documentParentRelation.title = "document_parent";
		documentParentRelation.key = "document_parent";
		documentParentRelation.type = 1;
		documentParentRelation.index = 5;
		// The cast throws ClassCastException unless database is an AppDatabase; documentTable2 and
		// its documentGameColumn must already exist.
		documentParentRelation.addLink(((AppDatabase) database).documentTable2.documentGameColumn);
		documentParentRelation.addChild(idColumn);
		addRelation(documentParentRelation);

		documentOwnGameRelation = new TreeNode();
		documentOwnGameRelation.tableRead = DatabaseHolder.current;
		documentOwnGameRelation.tableWrite = AppSingleton.instance;
		documentOwnGameRelation.title = "document_own_game_parent";
		documentOwnGameRelation.key = "document_own_game_parent";
		documentOwnGameRelation.type = 1;
		documentOwnGameRelation.index = 5;
		documentOwnGameRelation.addLink(((AppDatabase) database).appSingleton.documentGameColumn);
		documentOwnGameRelation.addChild(idColumn);
		addRelation(documentOwnGameRelation);

		documentOwnTestRelation = new TreeNode();
		documentOwnTestRelation.tableRead = DatabaseHolder.current;
		documentOwnTestRelation.tableWrite = AppInstanceHolder.instance;
		documentOwnTestRelation.title = "document_own_test_parent";
		documentOwnTestRelation.key = "document_own_test_parent";
		documentOwnTestRelation.type = 1;
		documentOwnTestRelation.index = 5;
		documentOwnTestRelation.addLink(((AppDatabase) database).appInstanceHolder.documentGameColumn);
		documentOwnTestRelation.addChild(idColumn);
		addRelation(documentOwnTestRelation);

		documentOwnPollRelation = new TreeNode();
		documentOwnPollRelation.tableRead = DatabaseHolder.current;
		// ReferenceTable.instance is set by the ReferenceTable constructor, so it is null until
		// one has been built.
		documentOwnPollRelation.tableWrite = ReferenceTable.instance;
		documentOwnPollRelation.title = "document_own_poll_parent";
		documentOwnPollRelation.key = "document_own_poll_parent";
		documentOwnPollRelation.type = 1;
		documentOwnPollRelation.index = 5;
		documentOwnPollRelation.addLink(((AppDatabase) database).referenceTable.documentGameColumn);
		documentOwnPollRelation.addChild(idColumn);
		addRelation(documentOwnPollRelation);
	}

	/**
	 * Returns matching rows as QuizResult2 records, skipping any whose deletedField column holds
	 * 'D', in the order orderClause() gives. An empty list means no match; null means reading the
	 * rows threw, and any partial list is dropped.
	 */
	public final ArrayList<QuizResult2> findByField(Column field, Object value)
	{
		ArrayList<QuizResult2> list = new ArrayList<>();
		// Only value is bound, through toString(); table, column names and orderClause() go into
		// the SQL text. Example: field ownGameIdColumn and value 7L give SELECT * FROM
		// document_game WHERE own_game_id = ? AND status != 'D' plus the order clause, with
		// argument "7". A null value, or a failing query, throws here, outside the try.
		Cursor cursor = database.rawQueryArgs(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", tableName, field.columnName, deletedField.columnName, "D", orderClause()), new String[] { value.toString() });
		try
		{
			while(cursor.moveToNext())
			{
				// readEntity returns null for a row without an id, and that null is added to the
				// list as it is.
				SyncRecord record = readEntity(cursor);
				list.add((QuizResult2) record);
			}
		}
		catch(Exception e)
		{
			list = null;
		}
		finally
		{
			// The cursor is closed whether the loop ends normally or through the catch.
			if(cursor != null)
				cursor.close();
		}
		return list;
	}

}
