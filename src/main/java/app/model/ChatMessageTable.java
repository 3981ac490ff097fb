/*
 * Describes the chat_message table for the sync layer. The constructor sets its name, sync mode
 * and syncTime. defineSchema builds and registers sixteen columns and then gives four of them the
 * created, id, updated and deleted roles. defineRelations links room_id to the chat room table's
 * id column. readEntity and newEntity turn a cursor row into a ChatMessage, or into null when the
 * row has no id value.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class ChatMessageTable extends DataTable {

	// Atributos
	public Column contentColumn;
	/**
	 * These column handles are filled only by defineSchema and stay null until it runs, so readers
	 * of this table such as ChatRoom.getMessages, which use roomIdColumn and deletedField, depend
	 * on it having run.
	 */
	public Column fechaAltaColumn;
	public Column fechaBajaColumn;
	public Column fechaModColumn;
	public Column idColumn;
	public Column payloadColumn;
	public Column receiveDateColumn;
	public Column roomIdColumn;
	public Column sendDateColumn;
	public Column sinVersionColumn;
	public Column statusColumn;
	public Column typeColumn;
	public Column userAltaColumn;
	public Column userBajaColumn;
	public Column userIdColumn;
	public Column userModColumn;
	
	// Relaciones
	public TreeNode chatroomParentRelation;

	public ChatMessageTable() {
		// syncTime and the read-write mode are per-table settings handed to DataTable; tableName
		// is the SQL name that queries such as ChatRoom.getMessages format into their SELECT.
		syncTime = 19L;
		tableName = "chat_message";
		schema = TableSyncMode.TableSyncModeReadWrite;
	}

    @Override
	public final SyncRecord readEntity(Cursor resultSet) {
		ChatMessage record = null;
		// A null prefix makes hasIdValue and fillFields use the plain column names; a row without
		// an id yields null rather than an empty ChatMessage, so a caller looping over a cursor
		// can collect null entries.
		if (hasIdValue(resultSet, null)) {
			record = new ChatMessage();
			fillFields(record, resultSet, null);
		}
		return record;
	}
	
	@Override
	public final SyncRecord newEntity(Cursor resultSet, String prefix) {
		ChatMessage record;
		// Same check and fill as readEntity, but the row's column names are read with the given
		// prefix.
		if (!hasIdValue(resultSet, prefix)) {
			record = null;
		} else {
			record = new ChatMessage();
			fillFields(record, resultSet, prefix);
		}
		return record;
	}
	
	@Override
	public final void defineSchema() {
		// id is the only column marked ownTable and generatedKey and the only one not required;
		// every column added after it is required.
		idColumn = new Column();
		idColumn.columnName = "id";
		idColumn.displayName = "oid";
		idColumn.type = 3;
		idColumn.length = 1;
		idColumn.ownTable = true;
		idColumn.required = false;
		idColumn.generatedKey = true;
		addField(idColumn);
		typeColumn = new Column();
		typeColumn.columnName = "type";
		typeColumn.displayName = "type";
		typeColumn.type = 1;
		typeColumn.length = 1;
		typeColumn.ownTable = false;
		typeColumn.required = true;
		typeColumn.generatedKey = false;
		addField(typeColumn);
		userIdColumn = new Column();
		userIdColumn.columnName = "user_id";
		userIdColumn.displayName = "user_id";
		userIdColumn.type = 2;
		userIdColumn.length = 1;
		userIdColumn.ownTable = false;
		userIdColumn.required = true;
		userIdColumn.generatedKey = false;
		addField(userIdColumn);
		roomIdColumn = new Column();
		roomIdColumn.columnName = "room_id";
		roomIdColumn.displayName = "room_id";
		roomIdColumn.type = 2;
		roomIdColumn.length = 1;
		roomIdColumn.ownTable = false;
		roomIdColumn.required = true;
		roomIdColumn.generatedKey = false;
		addField(roomIdColumn);
		sendDateColumn = new Column();
		sendDateColumn.columnName = "send_date";
		sendDateColumn.displayName = "send_date";
		sendDateColumn.type = 17;
		sendDateColumn.length = 1;
		sendDateColumn.ownTable = false;
		sendDateColumn.required = true;
		sendDateColumn.generatedKey = false;
		addField(sendDateColumn);
		receiveDateColumn = new Column();
		receiveDateColumn.columnName = "receive_date";
		receiveDateColumn.displayName = "receive_date";
		receiveDateColumn.type = 17;
		receiveDateColumn.length = 1;
		receiveDateColumn.ownTable = false;
		receiveDateColumn.required = true;
		receiveDateColumn.generatedKey = false;
		addField(receiveDateColumn);
		// payload and content share type 6 and length 8, the widest length given to any column in
		// this table.
		payloadColumn = new Column();
		payloadColumn.columnName = "payload";
		payloadColumn.displayName = "payload";
		payloadColumn.type = 6;
		payloadColumn.length = 8;
		payloadColumn.ownTable = false;
		payloadColumn.required = true;
		payloadColumn.generatedKey = false;
		addField(payloadColumn);
		contentColumn = new Column();
		contentColumn.columnName = "content";
		contentColumn.displayName = "content";
		contentColumn.type = 6;
		contentColumn.length = 8;
		contentColumn.ownTable = false;
		contentColumn.required = true;
		contentColumn.generatedKey = false;
		addField(contentColumn);
		// status is made deletedField below, so ChatRoom.getMessages keeps a message only when
		// status is not 'D'; a NULL status is left out as well, because SQL's != is never true for
		// NULL.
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
		// These role fields copy the Column references, so they must come after the columns are
		// created: fechaalta becomes createdField, fechamod idField, fechabaja updatedField and
		// status deletedField. ChatRoom.getMessages reads deletedField.columnName, which is
		// "status" here, for its 'D' filter.
		this.createdField = fechaAltaColumn;
		this.idField = fechaModColumn;
		this.updatedField = fechaBajaColumn;
		this.deletedField = statusColumn;
	}

    @Override
	public final void defineRelations() {
		// The relation must be built after defineSchema, because it links this table's room_id
		// column to the chat room table's idColumn.
		chatroomParentRelation = new app.sync.TreeNode();
		// Reads and writes point at different tables: reads go through AppHolder.appInstance, the
		// ChatMessageTable that ChatRoom.getMessages also queries, and writes go through
		// DocumentTable3.instance, the table ChatRoom records are built on.
		chatroomParentRelation.tableRead = AppHolder.appInstance;
		chatroomParentRelation.tableWrite = DocumentTable3.instance;
		chatroomParentRelation.title = "chatroom_parent";
		chatroomParentRelation.key = "chatroom_parent";
		chatroomParentRelation.type = 1;
		chatroomParentRelation.index = 5;
		// database is cast to DataSchema to reach documentTable3, and the cast throws
		// ClassCastException if it is any other type; the linked id column is added first, then
		// this table's room_id as the child.
		chatroomParentRelation.addLink(((DataSchema) database).documentTable3.idColumn);
		chatroomParentRelation.addChild(roomIdColumn);
		addRelation(chatroomParentRelation);
	}

}
