/*
 * Describes the document_author table to the sync layer and turns its cursor rows into WorldRecord
 * objects. The constructor sets the table name and read-write mode. defineSchema creates and
 * registers the columns and picks the created, updated and deleted fields. defineRelations
 * connects document_id to the document table's id, and because it uses documentIdColumn,
 * defineSchema has to run first. The layout mirrors the own-game table: the same id, user, date
 * and status columns and the same row-reading path.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

/**
 * Table definition for "document_author": the authors of a document, read as WorldRecord.
 */
public abstract class DocumentTable extends DataTable {
    /**
     * Generated key column. Like every other column field, it is assigned only in defineSchema.
     */
    public Column idColumn;
    public Column documentIdColumn;
    /**
     * world_id and user_world_id are both required but use different type codes, 3 and 2.
     */
    public Column worldIdColumn;
    public Column userWorldIdColumn;
    public Column nameColumn;
    public Column imageColumn;
    // The author's picture and name under the names that the author views read; set after defineSchema.
    public Column avatar = imageColumn;
    public Column name = nameColumn;
    public Column statusColumn;
    public Column useraltaColumn;
    public Column usermodColumn;
    public Column userbajaColumn;
    public Column fechaaltaColumn;
    public Column fechamodColumn;
    public Column fechabajaColumn;
    public Column sinVersionColumn;
    /**
     * The only relation of this table; it is null until defineRelations runs.
     */
    public TreeNode documentRelation;

    /**
     * Leaves all column fields null; defineSchema must be called before they are used.
     */
    public DocumentTable() {
        tableName = "document_author";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * Returns null rather than an empty record when hasIdValue finds no id in the unprefixed
     * columns. Otherwise fillFields copies the registered columns into a new WorldRecord.
     */
    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        if (!hasIdValue(cursor, null)) {
            return null;
        }
        WorldRecord record = new WorldRecord();
        fillFields(record, cursor, null);
        return record;
    }

    /**
     * Identical to readEntity except that the prefix goes to hasIdValue and fillFields; passing
     * null gives the same calls readEntity makes.
     */
    @Override
    public final SyncRecord newEntity(Cursor cursor, String prefix) {
        if (!hasIdValue(cursor, prefix)) {
            return null;
        }
        WorldRecord record = new WorldRecord();
        fillFields(record, cursor, prefix);
        return record;
    }

    @Override
    public final void defineSchema() {
        // The id is the only column with ownTable and generatedKey true and required false; every
        // other column here is required and not generated.
        idColumn = new Column();
        idColumn.columnName = "id";
        idColumn.displayName = "id";
        idColumn.type = 3;
        idColumn.length = 1;
        idColumn.ownTable = true;
        idColumn.required = false;
        idColumn.generatedKey = true;
        addField(idColumn);
        documentIdColumn = new Column();
        documentIdColumn.columnName = "document_id";
        documentIdColumn.displayName = "document_id";
        documentIdColumn.type = 3;
        documentIdColumn.length = 1;
        documentIdColumn.ownTable = false;
        documentIdColumn.required = true;
        documentIdColumn.generatedKey = false;
        addField(documentIdColumn);
        worldIdColumn = new Column();
        worldIdColumn.columnName = "world_id";
        worldIdColumn.displayName = "world_id";
        worldIdColumn.type = 3;
        worldIdColumn.length = 1;
        worldIdColumn.ownTable = false;
        worldIdColumn.required = true;
        worldIdColumn.generatedKey = false;
        addField(worldIdColumn);
        // Type code 2 appears only on this column, in either table.
        userWorldIdColumn = new Column();
        userWorldIdColumn.columnName = "user_world_id";
        userWorldIdColumn.displayName = "user_world_id";
        userWorldIdColumn.type = 2;
        userWorldIdColumn.length = 1;
        userWorldIdColumn.ownTable = false;
        userWorldIdColumn.required = true;
        userWorldIdColumn.generatedKey = false;
        addField(userWorldIdColumn);
        nameColumn = new Column();
        nameColumn.columnName = "name";
        nameColumn.displayName = "name";
        nameColumn.type = 6;
        nameColumn.length = 8;
        nameColumn.ownTable = false;
        nameColumn.required = true;
        nameColumn.generatedKey = false;
        addField(nameColumn);
        // image is the only column with type code 19; its length of 8 matches name.
        imageColumn = new Column();
        imageColumn.columnName = "image";
        imageColumn.displayName = "image";
        imageColumn.type = 19;
        imageColumn.length = 8;
        imageColumn.ownTable = false;
        imageColumn.required = true;
        imageColumn.generatedKey = false;
        addField(imageColumn);
        // status, with type code 25 and length 6, becomes the deletedField at the end of this
        // method.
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

        // Must come after the addField calls, since these point at the columns created above.
        // fechabaja stays an ordinary field.
        createdField = fechaaltaColumn;
        updatedField = fechamodColumn;
        deletedField = statusColumn;
    }

    @Override
    public final void defineRelations() {
        // Reads go through AppHolder3.instance and writes through DocumentTable2.documentTable.
        // Both static values and the database cast are taken now, so the cast throws
        // ClassCastException if database is not a DataSchema.
        documentRelation = new TreeNode();
        documentRelation.tableRead = AppHolder3.instance;
        documentRelation.tableWrite = DocumentTable2.documentTable;
        documentRelation.title = "document";
        documentRelation.key = "authors";
        documentRelation.type = 1;
        documentRelation.index = 5;
        // The document table's id is the link and this table's document_id is the child, under the
        // key authors, so author rows are matched to their document through document_id.
        documentRelation.addLink(((DataSchema) database).documentTable2.idColumn);
        documentRelation.addChild(documentIdColumn);
        addRelation(documentRelation);
    }
}
