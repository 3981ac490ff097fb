/*
 * Sync-layer description of the documentation_game_resume table, whose rows become QuizResult
 * records. The constructor sets the table name, read-write mode and syncTime. defineSchema creates
 * fifteen columns, registers each with addField and then assigns the created, id, updated and
 * deleted roles; defineRelations adds none. readEntity and newEntity return null for a row without
 * an id value, so only rows that have one produce a QuizResult.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;

public abstract class GameResumeTable2 extends DataTable {

	// Atributos
	public Column correctAnswersColumn;
	/**
	 * Like every column field here, this is set only by defineSchema and is null before it runs.
	 */
	public Column endDateColumn;
	public Column fechaAltaColumn;
	public Column fechaBajaColumn;
	public Column fechaModColumn;
	public Column idColumn;
	public Column incorrectAnswersColumn;
	public Column qualificationColumn;
	public Column sinVersionColumn;
	public Column statusColumn;
	public Column totalPointsColumn;
	public Column triesColumn;
	public Column userAltaColumn;
	public Column userBajaColumn;
	public Column userModColumn;

	public GameResumeTable2() {
		// syncTime is 12L here against 19L for chat_message; the value is stored for DataTable,
		// and tableName is the SQL table name.
		syncTime = 12L;
		tableName = "documentation_game_resume";
		schema = TableSyncMode.TableSyncModeReadWrite;
	}

    @Override
	public final SyncRecord readEntity(Cursor resultSet) {
		QuizResult record = null;
		// A null prefix reads the row under its plain column names.
		if (hasIdValue(resultSet, null)) {
			record = new QuizResult();
			fillFields(record, resultSet, null);
		}
		return record;
	}
	
	@Override
	public final SyncRecord newEntity(Cursor resultSet, String prefix) {
		QuizResult record;
		// Prefixed form of readEntity: the same id check and fill, with column names read under
		// prefix.
		if (!hasIdValue(resultSet, prefix)) {
			record = null;
		} else {
			record = new QuizResult();
			fillFields(record, resultSet, prefix);
		}
		return record;
	}
	
	@Override
	public final void defineSchema() {
		// id is this table's generated key, the only column with ownTable set and the only
		// optional one.
		idColumn = new Column();
		idColumn.columnName = "id";
		idColumn.displayName = "oid";
		idColumn.type = 3;
		idColumn.length = 1;
		idColumn.ownTable = true;
		idColumn.required = false;
		idColumn.generatedKey = true;
		addField(idColumn);
		// qualification is the only column with type 5 and length 4; tries, total_points,
		// correct_answers and incorrect_answers, which follow it, all use type 2 and length 1.
		qualificationColumn = new Column();
		qualificationColumn.columnName = "qualification";
		qualificationColumn.displayName = "qualification";
		qualificationColumn.type = 5;
		qualificationColumn.length = 4;
		qualificationColumn.ownTable = false;
		qualificationColumn.required = true;
		qualificationColumn.generatedKey = false;
		addField(qualificationColumn);
		triesColumn = new Column();
		triesColumn.columnName = "tries";
		triesColumn.displayName = "tries";
		triesColumn.type = 2;
		triesColumn.length = 1;
		triesColumn.ownTable = false;
		triesColumn.required = true;
		triesColumn.generatedKey = false;
		addField(triesColumn);
		totalPointsColumn = new Column();
		totalPointsColumn.columnName = "total_points";
		totalPointsColumn.displayName = "total_points";
		totalPointsColumn.type = 2;
		totalPointsColumn.length = 1;
		totalPointsColumn.ownTable = false;
		totalPointsColumn.required = true;
		totalPointsColumn.generatedKey = false;
		addField(totalPointsColumn);
		correctAnswersColumn = new Column();
		correctAnswersColumn.columnName = "correct_answers";
		correctAnswersColumn.displayName = "correct_answers";
		correctAnswersColumn.type = 2;
		correctAnswersColumn.length = 1;
		correctAnswersColumn.ownTable = false;
		correctAnswersColumn.required = true;
		correctAnswersColumn.generatedKey = false;
		addField(correctAnswersColumn);
		incorrectAnswersColumn = new Column();
		incorrectAnswersColumn.columnName = "incorrect_answers";
		incorrectAnswersColumn.displayName = "incorrect_answers";
		incorrectAnswersColumn.type = 2;
		incorrectAnswersColumn.length = 1;
		incorrectAnswersColumn.ownTable = false;
		incorrectAnswersColumn.required = true;
		incorrectAnswersColumn.generatedKey = false;
		addField(incorrectAnswersColumn);
		// end_date uses type 17, the same type chat_message gives send_date and receive_date.
		endDateColumn = new Column();
		endDateColumn.columnName = "end_date";
		endDateColumn.displayName = "end_date";
		endDateColumn.type = 17;
		endDateColumn.length = 1;
		endDateColumn.ownTable = false;
		endDateColumn.required = true;
		endDateColumn.generatedKey = false;
		addField(endDateColumn);
		// status becomes deletedField below; a filter built the way ChatRoom.getMessages builds
		// one skips rows whose deletedField holds 'D'.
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
		// The role fields copy Column references, so they must follow the column creation:
		// fechaalta becomes createdField, fechamod idField, fechabaja updatedField and status
		// deletedField, the same mapping as chat_message.
		this.createdField = fechaAltaColumn;
		this.idField = fechaModColumn;
		this.updatedField = fechaBajaColumn;
		this.deletedField = statusColumn;
	}

    /**
     * Left empty, so this table declares no relations to other tables.
     */
    @Override
	public final void defineRelations() {
	}

}
