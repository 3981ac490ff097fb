/*
 * Defines the world_profile_customization synced table: a world_id plus a set of show_ flags,
 * alongside the shared status and audit columns. The field initialisers copy three show_ columns
 * into m_ aliases, and then the constructor body sets the name, read-write mode and syncTime 11.
 * defineSchema creates and registers every column, defineRelations links world_id to the world
 * table's id, and readEntity and newEntity build OpponentProfileRecord objects from cursor rows.
 * defineRelations depends on worldIdColumn from defineSchema and on static table instances that
 * must already be set.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class WorldProfileCustomizationTable extends DataTable {
    // Columns under the names that other classes read; DataTable's constructor has made them
    // (defineSchema) before these initialisers run.
    public Column m_lockedColumn = this.showOpponentProfileColumn;
    /**
     * Each alias copies the reference its column field holds at the moment the initialiser runs:
     * if defineSchema later assigns a new Column, the alias keeps the old one, and if defineSchema
     * has not run yet, the alias is null.
     */
    public Column m_startedColumn = this.showProfileKnowledgeColumn;
    public Column m_completedColumn = this.showOpponentNameColumn;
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
	/**
	 * Null until defineRelations runs.
	 */
	public TreeNode worldRelation;

	public WorldProfileCustomizationTable()
	{
		// The three alias initialisers have already run when this body starts, because Java runs
		// field initialisers right after the superclass constructor returns.
		syncTime = 11L;
		tableName = "world_profile_customization";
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
		// world_id is required and is the child end of worldRelation in defineRelations.
		worldIdColumn = new Column();
		worldIdColumn.displayName = "world_id";
		worldIdColumn.columnName = "world_id";
		worldIdColumn.type = 1;
		worldIdColumn.length = 1;
		worldIdColumn.ownTable = false;
		worldIdColumn.required = true;
		worldIdColumn.generatedKey = false;
		addField(worldIdColumn);
		// All ten show_ columns use the same settings, type 24 with length 2 and required; only
		// show_opponent_phone differs, by also setting sinceVersion. This column is also exposed
		// as m_lockedColumn.
		showOpponentProfileColumn = new Column();
		showOpponentProfileColumn.displayName = "show_opponent_profile";
		showOpponentProfileColumn.columnName = "show_opponent_profile";
		showOpponentProfileColumn.type = 24;
		showOpponentProfileColumn.length = 2;
		showOpponentProfileColumn.ownTable = false;
		showOpponentProfileColumn.required = true;
		showOpponentProfileColumn.generatedKey = false;
		addField(showOpponentProfileColumn);
		showOpponentEmailColumn = new Column();
		showOpponentEmailColumn.displayName = "show_opponent_email";
		showOpponentEmailColumn.columnName = "show_opponent_email";
		showOpponentEmailColumn.type = 24;
		showOpponentEmailColumn.length = 2;
		showOpponentEmailColumn.ownTable = false;
		showOpponentEmailColumn.required = true;
		showOpponentEmailColumn.generatedKey = false;
		addField(showOpponentEmailColumn);
		// show_opponent_name is also exposed as m_completedColumn, so renaming or rebuilding this
		// field means checking the initialisers at the top.
		showOpponentNameColumn = new Column();
		showOpponentNameColumn.displayName = "show_opponent_name";
		showOpponentNameColumn.columnName = "show_opponent_name";
		showOpponentNameColumn.type = 24;
		showOpponentNameColumn.length = 2;
		showOpponentNameColumn.ownTable = false;
		showOpponentNameColumn.required = true;
		showOpponentNameColumn.generatedKey = false;
		addField(showOpponentNameColumn);
		showOpponentPhoneColumn = new Column();
		// No other column in this table sets sinceVersion, so every other column keeps Column's
		// default for it.
		showOpponentPhoneColumn.sinceVersion = 12L;
		showOpponentPhoneColumn.displayName = "show_opponent_phone";
		showOpponentPhoneColumn.columnName = "show_opponent_phone";
		showOpponentPhoneColumn.type = 24;
		showOpponentPhoneColumn.length = 2;
		showOpponentPhoneColumn.ownTable = false;
		showOpponentPhoneColumn.required = true;
		showOpponentPhoneColumn.generatedKey = false;
		addField(showOpponentPhoneColumn);
		// The six show_profile_ flags follow the four show_opponent_ flags.
		showProfileSummaryColumn = new Column();
		showProfileSummaryColumn.displayName = "show_profile_summary";
		showProfileSummaryColumn.columnName = "show_profile_summary";
		showProfileSummaryColumn.type = 24;
		showProfileSummaryColumn.length = 2;
		showProfileSummaryColumn.ownTable = false;
		showProfileSummaryColumn.required = true;
		showProfileSummaryColumn.generatedKey = false;
		addField(showProfileSummaryColumn);
		showProfileGroupsColumn = new Column();
		showProfileGroupsColumn.displayName = "show_profile_groups";
		showProfileGroupsColumn.columnName = "show_profile_groups";
		showProfileGroupsColumn.type = 24;
		showProfileGroupsColumn.length = 2;
		showProfileGroupsColumn.ownTable = false;
		showProfileGroupsColumn.required = true;
		showProfileGroupsColumn.generatedKey = false;
		addField(showProfileGroupsColumn);
		// show_profile_knowledge is also exposed as m_startedColumn through the initialiser at the
		// top.
		showProfileKnowledgeColumn = new Column();
		showProfileKnowledgeColumn.displayName = "show_profile_knowledge";
		showProfileKnowledgeColumn.columnName = "show_profile_knowledge";
		showProfileKnowledgeColumn.type = 24;
		showProfileKnowledgeColumn.length = 2;
		showProfileKnowledgeColumn.ownTable = false;
		showProfileKnowledgeColumn.required = true;
		showProfileKnowledgeColumn.generatedKey = false;
		addField(showProfileKnowledgeColumn);
		showProfileLevelColumn = new Column();
		showProfileLevelColumn.displayName = "show_profile_level";
		showProfileLevelColumn.columnName = "show_profile_level";
		showProfileLevelColumn.type = 24;
		showProfileLevelColumn.length = 2;
		showProfileLevelColumn.ownTable = false;
		showProfileLevelColumn.required = true;
		showProfileLevelColumn.generatedKey = false;
		addField(showProfileLevelColumn);
		showProfileChallengesColumn = new Column();
		showProfileChallengesColumn.displayName = "show_profile_challenges";
		showProfileChallengesColumn.columnName = "show_profile_challenges";
		showProfileChallengesColumn.type = 24;
		showProfileChallengesColumn.length = 2;
		showProfileChallengesColumn.ownTable = false;
		showProfileChallengesColumn.required = true;
		showProfileChallengesColumn.generatedKey = false;
		addField(showProfileChallengesColumn);
		showProfileRankingsColumn = new Column();
		showProfileRankingsColumn.displayName = "show_profile_rankings";
		showProfileRankingsColumn.columnName = "show_profile_rankings";
		showProfileRankingsColumn.type = 24;
		showProfileRankingsColumn.length = 2;
		showProfileRankingsColumn.ownTable = false;
		showProfileRankingsColumn.required = true;
		showProfileRankingsColumn.generatedKey = false;
		addField(showProfileRankingsColumn);
		// status is later bound to deletedField, so renaming or removing this column changes what
		// the base class uses for that role.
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
		// the code that creates them; placed earlier they would store null.
		createdField = fechaaltaColumn;
		idField = fechamodColumn;
		updatedField = fechabajaColumn;
		deletedField = statusColumn;
	}

	@Override
	public final void defineRelations()
	{
		// tableRead and tableWrite come from OptionTable.optionTable and
		// SessionHolder.rootInstance, which must be set before this runs.
		worldRelation = new TreeNode();
		worldRelation.tableRead = OptionTable.optionTable;
		worldRelation.tableWrite = SessionHolder.rootInstance;
		worldRelation.title = "world";
		worldRelation.key = "world";
		worldRelation.type = 1;
		worldRelation.index = 5;
		// The link is the world table's idColumn, reached by casting database to DataSchema, and
		// the child is worldIdColumn, so defineSchema must have run first.
		worldRelation.addLink(((DataSchema)database).worldTable.idColumn);
		worldRelation.addChild(worldIdColumn);
		addRelation(worldRelation);
	}

	@Override
	public final SyncRecord readEntity(Cursor cursor) {
		SyncRecord record = null;
		// Rows without an id value give null; otherwise a new OpponentProfileRecord is filled from
		// the unprefixed columns.
		if (hasIdValue(cursor, null)) {
			record = new OpponentProfileRecord();
			fillFields(record, cursor, null);
		}
		return record;
	}

	/**
	 * This works the same as readEntity, but reads the columns named with the given prefix.
	 */
	@Override
	public final SyncRecord newEntity(Cursor cursor, String prefix) {
		SyncRecord record = null;
		// With a null prefix this makes the same calls as readEntity.
		if (hasIdValue(cursor, prefix)) {
			record = new OpponentProfileRecord();
			fillFields(record, cursor, prefix);
		}
		return record;
	}
}
