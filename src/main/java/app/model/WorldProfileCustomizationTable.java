package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

/**
 * Describes the world_profile_customization table. It holds one set of nullable visibility flags
 * for a world.
 */
public abstract class WorldProfileCustomizationTable extends DataTable {
	public Column idColumn;
	public Column worldIdColumn;
	public Column showOpponentProfileColumn;
	public Column showOpponentEmailColumn;
	public Column showOpponentNameColumn;
	public Column showOpponentPhoneColumn;
	public Column showProfileSummaryColumn;
	public Column showProfileGroupsColumn;
	public Column showProfileKnowledgeColumn;
	public Column showProfileLevelColumn;
	public Column showProfileChallengesColumn;
	public Column showProfileRankingsColumn;
	public Column fechaaltaColumn;
	public Column fechamodColumn;
	public Column fechabajaColumn;
	public Column statusColumn;
	public Column sinVersionColumn;
	public Column useraltaColumn;
	public Column usermodColumn;
	public Column userbajaColumn;
	public TreeNode worldRelation;

	/**
	 * syncTime is set to 11 here, where QuestionQuestionCategoryTable leaves it at its default.
	 */
	public WorldProfileCustomizationTable()
	{
		syncTime = 11L;
		tableName = "world_profile_customization";
                // Read-write mode lets local edits to these flags be sent back as well as
                // received.
                schema = TableSyncMode.TableSyncModeReadWrite;
	}

	@Override
	public final void defineColumns()
	{
		// As in the other tables, the model name "id" is stored under the column "oid".
		idColumn = new Column();
		idColumn.name = "id";
		idColumn.columnName = "oid";
		idColumn.dataType = 3;
		idColumn.storageType = 1;
		idColumn.primaryKey = true;
		idColumn.nullable = false;
		idColumn.autoIncrement = true;
		addColumn(idColumn);
		// world_id uses type codes 1 and 1, not the 3 and 1 used by the key columns.
		worldIdColumn = new Column();
		worldIdColumn.name = "world_id";
		worldIdColumn.columnName = "world_id";
		worldIdColumn.dataType = 1;
		worldIdColumn.storageType = 1;
		worldIdColumn.primaryKey = false;
		worldIdColumn.nullable = true;
		worldIdColumn.autoIncrement = false;
		addColumn(worldIdColumn);
		// Every show_* flag uses type codes 24 and 2. A new flag should match them so it is stored
		// the same way.
		showOpponentProfileColumn = new Column();
		showOpponentProfileColumn.name = "show_opponent_profile";
		showOpponentProfileColumn.columnName = "show_opponent_profile";
		showOpponentProfileColumn.dataType = 24;
		showOpponentProfileColumn.storageType = 2;
		showOpponentProfileColumn.primaryKey = false;
		showOpponentProfileColumn.nullable = true;
		showOpponentProfileColumn.autoIncrement = false;
		addColumn(showOpponentProfileColumn);
		showOpponentEmailColumn = new Column();
		showOpponentEmailColumn.name = "show_opponent_email";
		showOpponentEmailColumn.columnName = "show_opponent_email";
		showOpponentEmailColumn.dataType = 24;
		showOpponentEmailColumn.storageType = 2;
		showOpponentEmailColumn.primaryKey = false;
		showOpponentEmailColumn.nullable = true;
		showOpponentEmailColumn.autoIncrement = false;
		addColumn(showOpponentEmailColumn);
		showOpponentNameColumn = new Column();
		showOpponentNameColumn.name = "show_opponent_name";
		showOpponentNameColumn.columnName = "show_opponent_name";
		showOpponentNameColumn.dataType = 24;
		showOpponentNameColumn.storageType = 2;
		showOpponentNameColumn.primaryKey = false;
		showOpponentNameColumn.nullable = true;
		showOpponentNameColumn.autoIncrement = false;
		addColumn(showOpponentNameColumn);
		// Only this column sets sinceVersion, to 12. Keep that setting when copying or reordering
		// these definitions, because the sync layer reads it per column.
		showOpponentPhoneColumn = new Column();
		showOpponentPhoneColumn.sinceVersion = 12L;
		showOpponentPhoneColumn.name = "show_opponent_phone";
		showOpponentPhoneColumn.columnName = "show_opponent_phone";
		showOpponentPhoneColumn.dataType = 24;
		showOpponentPhoneColumn.storageType = 2;
		showOpponentPhoneColumn.primaryKey = false;
		showOpponentPhoneColumn.nullable = true;
		showOpponentPhoneColumn.autoIncrement = false;
		addColumn(showOpponentPhoneColumn);
		showProfileSummaryColumn = new Column();
		showProfileSummaryColumn.name = "show_profile_summary";
		showProfileSummaryColumn.columnName = "show_profile_summary";
		showProfileSummaryColumn.dataType = 24;
		showProfileSummaryColumn.storageType = 2;
		showProfileSummaryColumn.primaryKey = false;
		showProfileSummaryColumn.nullable = true;
		showProfileSummaryColumn.autoIncrement = false;
		addColumn(showProfileSummaryColumn);
		showProfileGroupsColumn = new Column();
		showProfileGroupsColumn.name = "show_profile_groups";
		showProfileGroupsColumn.columnName = "show_profile_groups";
		showProfileGroupsColumn.dataType = 24;
		showProfileGroupsColumn.storageType = 2;
		showProfileGroupsColumn.primaryKey = false;
		showProfileGroupsColumn.nullable = true;
		showProfileGroupsColumn.autoIncrement = false;
		addColumn(showProfileGroupsColumn);
		showProfileKnowledgeColumn = new Column();
		showProfileKnowledgeColumn.name = "show_profile_knowledge";
		showProfileKnowledgeColumn.columnName = "show_profile_knowledge";
		showProfileKnowledgeColumn.dataType = 24;
		showProfileKnowledgeColumn.storageType = 2;
		showProfileKnowledgeColumn.primaryKey = false;
		showProfileKnowledgeColumn.nullable = true;
		showProfileKnowledgeColumn.autoIncrement = false;
		addColumn(showProfileKnowledgeColumn);
		showProfileLevelColumn = new Column();
		showProfileLevelColumn.name = "show_profile_level";
		showProfileLevelColumn.columnName = "show_profile_level";
		showProfileLevelColumn.dataType = 24;
		showProfileLevelColumn.storageType = 2;
		showProfileLevelColumn.primaryKey = false;
		showProfileLevelColumn.nullable = true;
		showProfileLevelColumn.autoIncrement = false;
		addColumn(showProfileLevelColumn);
		showProfileChallengesColumn = new Column();
		showProfileChallengesColumn.name = "show_profile_challenges";
		showProfileChallengesColumn.columnName = "show_profile_challenges";
		showProfileChallengesColumn.dataType = 24;
		showProfileChallengesColumn.storageType = 2;
		showProfileChallengesColumn.primaryKey = false;
		showProfileChallengesColumn.nullable = true;
		showProfileChallengesColumn.autoIncrement = false;
		addColumn(showProfileChallengesColumn);
		showProfileRankingsColumn = new Column();
		showProfileRankingsColumn.name = "show_profile_rankings";
		showProfileRankingsColumn.columnName = "show_profile_rankings";
		showProfileRankingsColumn.dataType = 24;
		showProfileRankingsColumn.storageType = 2;
		showProfileRankingsColumn.primaryKey = false;
		showProfileRankingsColumn.nullable = true;
		showProfileRankingsColumn.autoIncrement = false;
		addColumn(showProfileRankingsColumn);
		// status is the only column here with type codes 25 and 6.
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
		// The three date columns and sin_version share type codes 1 and 1.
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
	 * The link side uses the world table's idColumn, reached through the database cast to
	 * DataSchema. That table must already have its columns defined when this runs.
	 */
	@Override
	public final void defineRelations()
	{
		worldRelation = new TreeNode();
		worldRelation.sourceTable = OptionTable.optionTable;
		worldRelation.targetTable = SessionHolder.rootInstance;
		worldRelation.name = "world";
		worldRelation.inverseName = "world";
		worldRelation.cardinality = 1;
		worldRelation.mode = 5;
		worldRelation.addLink(((DataSchema)database).worldTable.idColumn);
		worldRelation.addChild(idColumn);
		addRelation(worldRelation);
	}

	/**
	 * Returns null when the row has no id value. Otherwise it returns an OpponentProfileRecord
	 * filled from the cursor.
	 */
	@Override
	public final SyncRecord fromCursor(Cursor cursor) {
		SyncRecord record = null;
		if (hasIdValue(cursor, null)) {
			record = new OpponentProfileRecord();
			fillFields(record, cursor, null);
		}
		return record;
	}

	/**
	 * This works the same as fromCursor, but reads the columns named with the given prefix.
	 */
	@Override
	public final SyncRecord fromCursorWithPrefix(Cursor cursor, String prefix) {
		SyncRecord record = null;
		if (hasIdValue(cursor, prefix)) {
			record = new OpponentProfileRecord();
			fillFields(record, cursor, prefix);
		}
		return record;
	}
}
