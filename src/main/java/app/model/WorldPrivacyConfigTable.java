/*
 * Defines the world_privacy_configuration table in read-write sync mode: defineSchema creates
 * every column with new Column and registers each through addField, defineRelations ties the table
 * to the world table, and both cursor readers turn a row into UserPrivacySettings. Seven
 * is_*_visible flag columns share one type and length, followed by status and six audit columns;
 * three of the flags are also exposed under the names allowed, visible and enabled. After the
 * columns are added, the creation, update and status columns are handed to the base table.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class WorldPrivacyConfigTable extends DataTable {
    // Columns under the names that other classes read; DataTable's constructor has made them
    // (defineSchema) before these initialisers run.
    public Column allowed = this.isLevelVisibleColumn;
    public Column visible = this.isRankVisibleColumn;
    public Column enabled = this.isPointsVisibleColumn;

	/**
	 * Relation to the world table, null until defineRelations assigns it.
	 */
	public TreeNode worldRelation;
	public Column idColumn;
	public Column isNameVisibleColumn;
	public Column isLastNameVisibleColumn;
	public Column isEmailVisibleColumn;
	public Column isPhoneVisibleColumn;
	public Column isRankVisibleColumn;
	public Column isLevelVisibleColumn;
	public Column isPointsVisibleColumn;
	public Column statusColumn;
	public Column useraltaColumn;
	public Column usermodColumn;
	public Column userbajaColumn;
	public Column fechaaltaColumn;
	public Column fechamodColumn;
	public Column fechabajaColumn;
	public Column sinVersionColumn;

	/**
	 * Sets the table name, the read-write sync mode and a syncTime of 23, a field
	 * QuestionCategoryTable does not set.
	 */
	public WorldPrivacyConfigTable() {
		syncTime = 23L;
		tableName = "world_privacy_configuration";
		schema = TableSyncMode.TableSyncModeReadWrite;
	}

	/**
	 * Returns null unless hasIdValue finds an id in the current row; otherwise fills a new
	 * UserPrivacySettings through fillFields with no prefix.
	 */
	@Override
	public final SyncRecord readEntity(Cursor src) {
		UserPrivacySettings entity = null;
		if (hasIdValue(src, null)) {
			entity = new UserPrivacySettings();
			fillFields(entity, src, null);
		}
		return entity;
	}

	/**
	 * Same as readEntity with the prefix handed to both hasIdValue and fillFields, so both look up
	 * this table's columns with that prefix.
	 */
	@Override
	public final SyncRecord newEntity(Cursor src, String prefix) {
		UserPrivacySettings entity = null;
		if (hasIdValue(src, prefix)) {
			entity = new UserPrivacySettings();
			fillFields(entity, src, prefix);
		}
		return entity;
	}

	/**
	 * Each column is passed to addField right after it is configured, so the fields reach addField
	 * in the order built here, from id to sin_version.
	 */
	@Override
	public final void defineSchema() {
		// The key column: the only one with ownTable true, required false and generatedKey true;
		// every other column is required.
		idColumn = new Column();
		idColumn.columnName = "id";
		idColumn.displayName = "oid";
		idColumn.type = 3;
		idColumn.length = 1;
		idColumn.ownTable = true;
		idColumn.required = false;
		idColumn.generatedKey = true;
		addField(idColumn);

		// Each visibility flag from here to is_points_visible uses type 24 and length 2.
		isNameVisibleColumn = new Column();
		isNameVisibleColumn.columnName = "is_name_visible";
		isNameVisibleColumn.displayName = "is_name_visible";
		isNameVisibleColumn.type = 24;
		isNameVisibleColumn.length = 2;
		isNameVisibleColumn.ownTable = false;
		isNameVisibleColumn.required = true;
		isNameVisibleColumn.generatedKey = false;
		addField(isNameVisibleColumn);

		isLastNameVisibleColumn = new Column();
		isLastNameVisibleColumn.columnName = "is_last_name_visible";
		isLastNameVisibleColumn.displayName = "is_last_name_visible";
		isLastNameVisibleColumn.type = 24;
		isLastNameVisibleColumn.length = 2;
		isLastNameVisibleColumn.ownTable = false;
		isLastNameVisibleColumn.required = true;
		isLastNameVisibleColumn.generatedKey = false;
		addField(isLastNameVisibleColumn);

		isEmailVisibleColumn = new Column();
		isEmailVisibleColumn.columnName = "is_email_visible";
		isEmailVisibleColumn.displayName = "is_email_visible";
		isEmailVisibleColumn.type = 24;
		isEmailVisibleColumn.length = 2;
		isEmailVisibleColumn.ownTable = false;
		isEmailVisibleColumn.required = true;
		isEmailVisibleColumn.generatedKey = false;
		addField(isEmailVisibleColumn);

		isPhoneVisibleColumn = new Column();
		isPhoneVisibleColumn.columnName = "is_phone_visible";
		isPhoneVisibleColumn.displayName = "is_phone_visible";
		isPhoneVisibleColumn.type = 24;
		isPhoneVisibleColumn.length = 2;
		isPhoneVisibleColumn.ownTable = false;
		isPhoneVisibleColumn.required = true;
		isPhoneVisibleColumn.generatedKey = false;
		addField(isPhoneVisibleColumn);

		isRankVisibleColumn = new Column();
		isRankVisibleColumn.columnName = "is_rank_visible";
		isRankVisibleColumn.displayName = "is_rank_visible";
		isRankVisibleColumn.type = 24;
		isRankVisibleColumn.length = 2;
		isRankVisibleColumn.ownTable = false;
		isRankVisibleColumn.required = true;
		isRankVisibleColumn.generatedKey = false;
		addField(isRankVisibleColumn);

		isLevelVisibleColumn = new Column();
		isLevelVisibleColumn.columnName = "is_level_visible";
		isLevelVisibleColumn.displayName = "is_level_visible";
		isLevelVisibleColumn.type = 24;
		isLevelVisibleColumn.length = 2;
		isLevelVisibleColumn.ownTable = false;
		isLevelVisibleColumn.required = true;
		isLevelVisibleColumn.generatedKey = false;
		addField(isLevelVisibleColumn);

		isPointsVisibleColumn = new Column();
		// The only column in this table with a defaultValue.
		isPointsVisibleColumn.defaultValue = 25L;
		isPointsVisibleColumn.columnName = "is_points_visible";
		isPointsVisibleColumn.displayName = "is_points_visible";
		isPointsVisibleColumn.type = 24;
		isPointsVisibleColumn.length = 2;
		isPointsVisibleColumn.ownTable = false;
		isPointsVisibleColumn.required = true;
		isPointsVisibleColumn.generatedKey = false;
		addField(isPointsVisibleColumn);

		// status is handed to the base table as deletedField at the end of defineSchema.
		statusColumn = new Column();
		statusColumn.columnName = "status";
		statusColumn.displayName = "status";
		statusColumn.type = 25;
		statusColumn.length = 6;
		statusColumn.ownTable = false;
		statusColumn.required = true;
		statusColumn.generatedKey = false;
		addField(statusColumn);

		// useralta, usermod and userbaja use type 3, the same as the id column.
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

		// fechaalta and fechamod become the base table's createdField and updatedField below;
		// fechabaja is only registered through addField.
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

		// Audit date and status columns used by the base table
		createdField = fechaaltaColumn;
		updatedField = fechamodColumn;
		deletedField = statusColumn;
	}

	/**
	 * Builds one relation. It casts database to DataSchema to reach the world table's id column,
	 * so database must be a DataSchema, else the cast throws ClassCastException.
	 */
	@Override
	public final void defineRelations() {
		worldRelation = new TreeNode();
		// QuestionCategoryTable's world relation uses the same tableWrite, title, key, type and
		// index; only tableRead and the child column differ.
		worldRelation.tableRead = ThemeSessionHolder.current;
		worldRelation.tableWrite = SessionHolder.rootInstance;
		worldRelation.title = "world";
		worldRelation.key = "world";
		worldRelation.type = 1;
		worldRelation.index = 5;
		worldRelation.addLink(((DataSchema) database).worldTable.idColumn);

		// Unlike the world relation in QuestionCategoryTable, whose child is a world_id column,
		// the child here is this table's own id column, as no world id column is defined.
		worldRelation.addChild(idColumn);
		addRelation(worldRelation);
	}
}
