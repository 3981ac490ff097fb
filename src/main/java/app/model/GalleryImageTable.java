/*
 * Defines the gallery_image synced table: the constructor sets its name, read-write sync mode and
 * syncTime, defineSchema builds and registers each Column, and defineRelations wires two TreeNode
 * relations to other tables. defineRelations reads idColumn, so defineSchema must have run first,
 * and it also casts database to DataSchema and reads static table instances, which must already be
 * set. readEntity and newEntity turn cursor rows into GalleryImageEntity records through the base
 * class's hasIdValue and fillFields.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class GalleryImageTable extends DataTable {
    // The document that the row belongs to; StudySet loads the rows by it.
    public Column documentIdColumn;
	/**
	 * Filled by defineSchema and null until then; both relations in defineRelations read it.
	 */
	public Column idColumn;
	public Column sortOrderColumn;
	public Column fileColumn;
	public Column sizeColumn;
	public Column widthColumn;
	public Column heightColumn;
	public Column fechaaltaColumn;
	public Column fechamodColumn;
	public Column fechabajaColumn;
	public Column statusColumn;
	public Column sinVersionColumn;
	public Column useraltaColumn;
	public Column usermodColumn;
	public Column userbajaColumn;
	/**
	 * Both relations are created by defineRelations and stay null until it runs.
	 */
	public TreeNode shortcutRelation;
	public TreeNode galleryRelation;

	public GalleryImageTable()
	{
		syncTime = 15L;
		tableName = "gallery_image";
                schema = TableSyncMode.TableSyncModeReadWrite;
	}

	@Override
	public final void defineSchema()
	{
		// Each column is built fully and then passed to addField, so the order of the addField
		// calls is the order the base class receives the columns. The id maps to the stored column
		// oid, is generatedKey and not required, and is the only column here that sets ownTable to
		// true.
		idColumn = new Column();
		idColumn.displayName = "id";
		idColumn.columnName = "oid";
		idColumn.type = 3;
		idColumn.length = 1;
		idColumn.ownTable = true;
		idColumn.required = false;
		idColumn.generatedKey = true;
		addField(idColumn);
		sortOrderColumn = new Column();
		sortOrderColumn.displayName = "sort_order";
		sortOrderColumn.columnName = "sort_order";
		sortOrderColumn.type = 1;
		sortOrderColumn.length = 1;
		sortOrderColumn.ownTable = false;
		sortOrderColumn.required = true;
		sortOrderColumn.generatedKey = false;
		addField(sortOrderColumn);
		fileColumn = new Column();
		fileColumn.displayName = "file";
		fileColumn.columnName = "file";
		fileColumn.type = 6;
		fileColumn.length = 8;
		fileColumn.ownTable = false;
		fileColumn.required = true;
		fileColumn.generatedKey = false;
		addField(fileColumn);
		sizeColumn = new Column();
		sizeColumn.displayName = "size";
		sizeColumn.columnName = "size";
		sizeColumn.type = 2;
		sizeColumn.length = 1;
		sizeColumn.ownTable = false;
		sizeColumn.required = true;
		sizeColumn.generatedKey = false;
		addField(sizeColumn);
		widthColumn = new Column();
		widthColumn.displayName = "width";
		widthColumn.columnName = "width";
		widthColumn.type = 2;
		widthColumn.length = 1;
		widthColumn.ownTable = false;
		widthColumn.required = true;
		widthColumn.generatedKey = false;
		addField(widthColumn);
		heightColumn = new Column();
		heightColumn.displayName = "height";
		heightColumn.columnName = "height";
		heightColumn.type = 2;
		heightColumn.length = 1;
		heightColumn.ownTable = false;
		heightColumn.required = true;
		heightColumn.generatedKey = false;
		addField(heightColumn);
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
        // Unlike the others, this column is added last and never sets ownTable or generatedKey, so
        // those keep whatever Column's defaults are.
        documentIdColumn = new Column();
        documentIdColumn.columnName = "document_id";
        documentIdColumn.displayName = "document_id";
        documentIdColumn.type = 3;
        documentIdColumn.length = 1;
        documentIdColumn.required = true;
        addField(documentIdColumn);
		// These four assignments point the base class's role fields at columns built above, so
		// they must stay after the code that creates those columns; moved earlier they would store
		// null.
		createdField = fechaaltaColumn;
		idField = fechamodColumn;
		updatedField = fechabajaColumn;
		deletedField = statusColumn;
	}

	@Override
	public final void defineRelations()
	{
		// tableRead and tableWrite take static instances, so WorldTable.worldTableInstance and
		// AppInstance2.instance must already be set when this runs, or the relation holds null.
		shortcutRelation = new TreeNode();
		shortcutRelation.tableRead = WorldTable.worldTableInstance;
		shortcutRelation.tableWrite = AppInstance2.instance;
		shortcutRelation.title = "has_shortcut";
		shortcutRelation.key = "shortcut_from_gallery";
		shortcutRelation.type = 2;
		shortcutRelation.index = 5;
		// Links this table's idColumn to the world table's idColumn, reached through DataSchema;
		// the cast throws ClassCastException if database is some other kind of schema.
		shortcutRelation.addLink(idColumn);
		shortcutRelation.addChild(((DataSchema)database).worldTable.idColumn);
		addRelation(shortcutRelation);
		galleryRelation = new TreeNode();
		galleryRelation.tableRead = AppInstance2.instance;
		galleryRelation.tableWrite = DocumentTable2.documentTable;
		galleryRelation.title = "gallery_from_document";
		galleryRelation.key = "gallery_from_document";
		galleryRelation.type = 1;
		galleryRelation.index = 5;
		// This relation runs the other way: the document table's idColumn is the link and this
		// table's idColumn the child, where the shortcut relation links this table's id to the
		// world table's.
		galleryRelation.addLink(((DataSchema)database).documentTable2.idColumn);
		galleryRelation.addChild(idColumn);
		addRelation(galleryRelation);
	}

	/**
	 * Returns null when the row has no id value. Otherwise it returns an GalleryImageEntity filled from
	 * the cursor.
	 */
	@Override
	public final SyncRecord readEntity(Cursor cursor) {
		SyncRecord record = null;
		// The null prefix makes hasIdValue and fillFields read the plain column names.
		if (hasIdValue(cursor, null)) {
			record = new GalleryImageEntity();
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
		// Passing a null prefix makes the same calls, and so gives the same result, as readEntity.
		if (hasIdValue(cursor, prefix)) {
			record = new GalleryImageEntity();
			fillFields(record, cursor, prefix);
		}
		return record;
	}
}
