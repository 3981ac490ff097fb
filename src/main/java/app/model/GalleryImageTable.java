package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

/**
 * Describes the gallery_image table: an image file with a sort order, a size and its dimensions.
 */
public abstract class GalleryImageTable extends DataTable {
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
	public TreeNode shortcutRelation;
	public TreeNode galleryRelation;

	public GalleryImageTable()
	{
		// syncTime is set to 15 for this table.
		syncTime = 15L;
		tableName = "gallery_image";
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
		sortOrderColumn = new Column();
		sortOrderColumn.name = "sort_order";
		sortOrderColumn.columnName = "sort_order";
		sortOrderColumn.dataType = 1;
		sortOrderColumn.storageType = 1;
		sortOrderColumn.primaryKey = false;
		sortOrderColumn.nullable = true;
		sortOrderColumn.autoIncrement = false;
		addColumn(sortOrderColumn);
		// file is the only column here with type codes 6 and 8. Its values are stored differently
		// from the numeric columns.
		fileColumn = new Column();
		fileColumn.name = "file";
		fileColumn.columnName = "file";
		fileColumn.dataType = 6;
		fileColumn.storageType = 8;
		fileColumn.primaryKey = false;
		fileColumn.nullable = true;
		fileColumn.autoIncrement = false;
		addColumn(fileColumn);
		// size, width and height share type codes 2 and 1.
		sizeColumn = new Column();
		sizeColumn.name = "size";
		sizeColumn.columnName = "size";
		sizeColumn.dataType = 2;
		sizeColumn.storageType = 1;
		sizeColumn.primaryKey = false;
		sizeColumn.nullable = true;
		sizeColumn.autoIncrement = false;
		addColumn(sizeColumn);
		widthColumn = new Column();
		widthColumn.name = "width";
		widthColumn.columnName = "width";
		widthColumn.dataType = 2;
		widthColumn.storageType = 1;
		widthColumn.primaryKey = false;
		widthColumn.nullable = true;
		widthColumn.autoIncrement = false;
		addColumn(widthColumn);
		heightColumn = new Column();
		heightColumn.name = "height";
		heightColumn.columnName = "height";
		heightColumn.dataType = 2;
		heightColumn.storageType = 1;
		heightColumn.primaryKey = false;
		heightColumn.nullable = true;
		heightColumn.autoIncrement = false;
		addColumn(heightColumn);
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

	@Override
	public final void defineRelations()
	{
		// This relation has cardinality 2, while the others in these files use 1. Here the local
		// id is the link and the shortcut link table's id is the child, which is the reverse of
		// galleryRelation.
		shortcutRelation = new TreeNode();
		shortcutRelation.sourceTable = WorldTable.worldTableInstance;
		shortcutRelation.targetTable = AppInstance2.instance;
		shortcutRelation.name = "has_shortcut";
		shortcutRelation.inverseName = "shortcut_from_gallery";
		shortcutRelation.cardinality = 2;
		shortcutRelation.mode = 5;
		shortcutRelation.addLink(idColumn);
		shortcutRelation.addChild(((DataSchema)database).shortcutLinkTable.idColumn);
		addRelation(shortcutRelation);
		// This relation links the document table's id to this table's id, reached through the
		// database cast to DataSchema.
		galleryRelation = new TreeNode();
		galleryRelation.sourceTable = AppInstance2.instance;
		galleryRelation.targetTable = DocumentTable2.documentTable;
		galleryRelation.name = "gallery_from_document";
		galleryRelation.inverseName = "gallery_from_document";
		galleryRelation.cardinality = 1;
		galleryRelation.mode = 5;
		galleryRelation.addLink(((DataSchema)database).documentTable.idColumn);
		galleryRelation.addChild(idColumn);
		addRelation(galleryRelation);
	}

	/**
	 * Returns null when the row has no id value. Otherwise it returns an Attachment2 filled from
	 * the cursor.
	 */
	@Override
	public final SyncRecord fromCursor(Cursor cursor) {
		SyncRecord record = null;
		if (hasIdValue(cursor, null)) {
			record = new Attachment2();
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
			record = new Attachment2();
			fillFields(record, cursor, prefix);
		}
		return record;
	}
}
