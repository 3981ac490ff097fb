/*
 * Sync-layer description of the review_questions_resume table, whose rows are read as Chapter
 * records. Unlike the other tables here, the constructor sets only the table name and the
 * read-write mode, not syncTime. defineSchema builds sixteen columns, including a local-path
 * column derived from icon_category. It registers each column with addField and then assigns the
 * created, id, updated and deleted roles; defineRelations declares none.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.util.ColumnUtils;

public abstract class ReviewQuestionsResumeTable extends DataTable {

	// Atributos
	public Column colorCategoryColumn;
	/**
	 * Set by defineSchema, like the other column fields, and null until it runs.
	 */
	public Column correctQuestionsColumn;
	public Column fechaAltaColumn;
	public Column fechaBajaColumn;
	public Column fechaModColumn;
	public Column iconCategoryColumn;
	public Column iconCategoryLocalPathColumn;
	public Column idColumn;
	public Column incorrectQuestionsColumn;
	public Column pointsColumn;
	public Column sinVersionColumn;
	public Column statusColumn;
	public Column totalQuestionsColumn;
	public Column userAltaColumn;
	public Column userBajaColumn;
	public Column userModColumn;

	public ReviewQuestionsResumeTable() {
		// No syncTime is assigned here, so this table keeps whatever value DataTable gives it.
		tableName = "review_questions_resume";
		schema = TableSyncMode.TableSyncModeReadWrite;
	}

    @Override
	public final SyncRecord readEntity(Cursor resultSet) {
		Chapter record = null;
		// Returns a Chapter filled from the row, or null when the row has no id value under the
		// plain column names.
		if (hasIdValue(resultSet, null)) {
			record = new Chapter();
			fillFields(record, resultSet, null);
		}
		return record;
	}
	
	@Override
	public final SyncRecord newEntity(Cursor resultSet, String prefix) {
		Chapter record;
		// Prefixed form of readEntity: the same id check, with column names read under prefix.
		if (!hasIdValue(resultSet, prefix)) {
			record = null;
		} else {
			record = new Chapter();
			fillFields(record, resultSet, prefix);
		}
		return record;
	}
	
	@Override
	public final void defineSchema() {
		// id is the only column that is generated, marked ownTable and optional.
		idColumn = new Column();
		idColumn.columnName = "id";
		idColumn.displayName = "oid";
		idColumn.type = 3;
		idColumn.length = 1;
		idColumn.ownTable = true;
		idColumn.required = false;
		idColumn.generatedKey = true;
		addField(idColumn);
		// color_category and icon_category both have length 8 but different types, 12 and 19.
		colorCategoryColumn = new Column();
		colorCategoryColumn.columnName = "color_category";
		colorCategoryColumn.displayName = "color_category";
		colorCategoryColumn.type = 12;
		colorCategoryColumn.length = 8;
		colorCategoryColumn.ownTable = false;
		colorCategoryColumn.required = true;
		colorCategoryColumn.generatedKey = false;
		addField(colorCategoryColumn);
		iconCategoryColumn = new Column();
		iconCategoryColumn.columnName = "icon_category";
		iconCategoryColumn.displayName = "icon_category";
		iconCategoryColumn.type = 19;
		iconCategoryColumn.length = 8;
		iconCategoryColumn.ownTable = false;
		iconCategoryColumn.required = true;
		iconCategoryColumn.generatedKey = false;
		addField(iconCategoryColumn);
		// createLocalPathColumn builds the path column from icon_category. The name, type, length
		// and flags set on the following lines replace any values it put in those fields, and the
		// column is registered directly after icon_category.
		iconCategoryLocalPathColumn = ColumnUtils.createLocalPathColumn(iconCategoryColumn);
		iconCategoryLocalPathColumn.columnName = "icon_categoryLocalPath";
		iconCategoryLocalPathColumn.displayName = "icon_categoryLocalPath";
		iconCategoryLocalPathColumn.type = 21;
		iconCategoryLocalPathColumn.length = 8;
		iconCategoryLocalPathColumn.ownTable = false;
		iconCategoryLocalPathColumn.generatedKey = false;
		iconCategoryLocalPathColumn.required = true;
		addField(iconCategoryLocalPathColumn);
		// points and the three question counts all use type 1, the type the fecha and sin_version
		// columns also use.
		pointsColumn = new Column();
		pointsColumn.columnName = "points";
		pointsColumn.displayName = "points";
		pointsColumn.type = 1;
		pointsColumn.length = 1;
		pointsColumn.ownTable = false;
		pointsColumn.required = true;
		pointsColumn.generatedKey = false;
		addField(pointsColumn);
		totalQuestionsColumn = new Column();
		totalQuestionsColumn.columnName = "total_questions";
		totalQuestionsColumn.displayName = "total_questions";
		totalQuestionsColumn.type = 1;
		totalQuestionsColumn.length = 1;
		totalQuestionsColumn.ownTable = false;
		totalQuestionsColumn.required = true;
		totalQuestionsColumn.generatedKey = false;
		addField(totalQuestionsColumn);
		correctQuestionsColumn = new Column();
		correctQuestionsColumn.columnName = "correct_questions";
		correctQuestionsColumn.displayName = "correct_questions";
		correctQuestionsColumn.type = 1;
		correctQuestionsColumn.length = 1;
		correctQuestionsColumn.ownTable = false;
		correctQuestionsColumn.required = true;
		correctQuestionsColumn.generatedKey = false;
		addField(correctQuestionsColumn);
		incorrectQuestionsColumn = new Column();
		incorrectQuestionsColumn.columnName = "incorrect_questions";
		incorrectQuestionsColumn.displayName = "incorrect_questions";
		incorrectQuestionsColumn.type = 1;
		incorrectQuestionsColumn.length = 1;
		incorrectQuestionsColumn.ownTable = false;
		incorrectQuestionsColumn.required = true;
		incorrectQuestionsColumn.generatedKey = false;
		addField(incorrectQuestionsColumn);
		// status becomes deletedField below, so a 'D' filter like the one in ChatRoom.getMessages
		// looks at this column.
		statusColumn = new Column();
		statusColumn.columnName = "status";
		statusColumn.displayName = "status";
		statusColumn.type = 25;
		statusColumn.length = 6;
		statusColumn.ownTable = false;
		statusColumn.required = true;
		statusColumn.generatedKey = false;
		addField(statusColumn);
		userAltaColumn = new Column();
		userAltaColumn.columnName = "useralta";
		userAltaColumn.displayName = "useralta";
		userAltaColumn.type = 3;
		userAltaColumn.length = 1;
		userAltaColumn.ownTable = false;
		userAltaColumn.required = true;
		userAltaColumn.generatedKey = false;
		addField(userAltaColumn);
		userModColumn = new Column();
		userModColumn.columnName = "usermod";
		userModColumn.displayName = "usermod";
		userModColumn.type = 3;
		userModColumn.length = 1;
		userModColumn.ownTable = false;
		userModColumn.required = true;
		userModColumn.generatedKey = false;
		addField(userModColumn);
		userBajaColumn = new Column();
		userBajaColumn.columnName = "userbaja";
		userBajaColumn.displayName = "userbaja";
		userBajaColumn.type = 3;
		userBajaColumn.length = 1;
		userBajaColumn.ownTable = false;
		userBajaColumn.required = true;
		userBajaColumn.generatedKey = false;
		addField(userBajaColumn);
		fechaAltaColumn = new Column();
		fechaAltaColumn.columnName = "fechaalta";
		fechaAltaColumn.displayName = "fechaalta";
		fechaAltaColumn.type = 1;
		fechaAltaColumn.length = 1;
		fechaAltaColumn.ownTable = false;
		fechaAltaColumn.required = true;
		fechaAltaColumn.generatedKey = false;
		addField(fechaAltaColumn);
		fechaModColumn = new Column();
		fechaModColumn.columnName = "fechamod";
		fechaModColumn.displayName = "fechamod";
		fechaModColumn.type = 1;
		fechaModColumn.length = 1;
		fechaModColumn.ownTable = false;
		fechaModColumn.required = true;
		fechaModColumn.generatedKey = false;
		addField(fechaModColumn);
		fechaBajaColumn = new Column();
		fechaBajaColumn.columnName = "fechabaja";
		fechaBajaColumn.displayName = "fechabaja";
		fechaBajaColumn.type = 1;
		fechaBajaColumn.length = 1;
		fechaBajaColumn.ownTable = false;
		fechaBajaColumn.required = true;
		fechaBajaColumn.generatedKey = false;
		addField(fechaBajaColumn);
		sinVersionColumn = new Column();
		sinVersionColumn.columnName = "sin_version";
		sinVersionColumn.displayName = "sin_version";
		sinVersionColumn.type = 1;
		sinVersionColumn.length = 1;
		sinVersionColumn.ownTable = false;
		sinVersionColumn.required = true;
		sinVersionColumn.generatedKey = false;
		addField(sinVersionColumn);
		// These assignments copy the Column references created above, so they must stay after
		// them: fechaalta becomes createdField, fechamod idField, fechabaja updatedField and
		// status deletedField, matching the other two tables.
		this.createdField = fechaAltaColumn;
		this.idField = fechaModColumn;
		this.updatedField = fechaBajaColumn;
		this.deletedField = statusColumn;
	}

    /**
     * No relations are declared; the icon path column is added with addField as a plain column,
     * not as a link to another table.
     */
    @Override
	public final void defineRelations() {
	}

}
