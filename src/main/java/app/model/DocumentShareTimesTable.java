package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

/**
 * Table object to store information about documentation_share_times into the data container
 */
public abstract class DocumentShareTimesTable extends DataTable {
    // Columns under the names that other classes read; DataTable's constructor has made them
    // (defineSchema) before these initialisers run.
    public Column orderColumn = this.daysColumn;
    public Column descriptionColumn = this.sizeColumn;
    public Column userAltaColumn;
    public Column userModColumn;
    public Column userBajaColumn;
    public Column fechaAltaColumn;
    public Column fechaModColumn;
    public Column fechaBajaColumn;
    public Column sinVersionColumn;
    public TreeNode shareTimeJoin;
    public Column idColumn;
    public Column daysColumn;
    public Column sizeColumn;
    public Column titleColumn;
    public Column worldIdColumn;
    public Column statusColumn;

    /**
     * Initializes object values for the class DocumentQuestionCategory corresponding to table documentation_share_times
     */
    public DocumentShareTimesTable() {
        // Sync settings are fixed per table at construction; the table is registered as
        // read-write, so local changes to it take part in sync.
        syncTime = 22;
        tableName = "documentation_share_times";
        schema = TableSyncMode.TableSyncModeReadWrite;

    }

    /**
     * Reads an entity of the DocumentQuestionCategory from a cursor row
     *
     * @param cursor row from the database cursor
     * @return entity created and filled with its values, or null when the row has no id.
     */
    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        // A row without an id value yields null instead of an empty entity, so callers must handle
        // null.
        if (hasIdValue(cursor, null)) {
            DocumentQuestionCategory completeObject = new DocumentQuestionCategory();
            fillFields(completeObject, cursor, null);
            return completeObject;
        }
        return null;
    }

    /**
     * Reads an entity of the DocumentQuestionCategory from a cursor row using a column prefix
     *
     * @param cursor     row from the database cursor
     * @param joinPrefix prefix used for all the fields from this table
     * @return entity created and filled with its values, or null when the row has no id.
     */
    @Override
    public final SyncRecord newEntity(Cursor cursor, String joinPrefix) {
        // Same as readEntity, but every column is looked up with joinPrefix, so this table's
        // fields can be read from a joined row. Returns null when the prefixed id is absent, so
        // callers must handle null.
        if (hasIdValue(cursor, joinPrefix)) {
            DocumentQuestionCategory completeObject = new DocumentQuestionCategory();
            fillFields(completeObject, cursor, joinPrefix);
            return completeObject;
        }
        return null;
    }

    /**
     * Define all the fields for the table documentation_share_times
     */
    @Override
    public final void defineSchema() {
        // A single Column variable is reused: each block creates a new Column, keeps it in its
        // public field, sets its properties and registers it with addField. The public fields are
        // read later by defineRelations and the record accessors, so each assignment must stay
        // with its block.
        Column f;

        // The id is the generated key and the only column owned by this table; it is not required
        // because its value is generated rather than supplied.
        f = new Column();
        idColumn = f;
        f.columnName = "id";
        f.displayName = "oid";
        f.type = 3;
        f.length = 1;
        f.ownTable = true;
        f.required = false;
        f.generatedKey = true;
        addField(f);

        f = new Column();
        daysColumn = f;
        f.columnName = "days";
        f.displayName = "days";
        f.type = 1;
        f.length = 1;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        sizeColumn = f;
        f.columnName = "size";
        f.displayName = "size";
        f.type = 6;
        f.length = 8;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        titleColumn = f;
        f.columnName = "title";
        f.displayName = "title";
        f.type = 6;
        f.length = 8;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        worldIdColumn = f;
        f.columnName = "world_id";
        f.displayName = "world_id";
        f.type = 3;
        f.length = 1;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        statusColumn = f;
        f.columnName = "status";
        f.displayName = "status";
        f.type = 25;
        f.length = 6;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        userAltaColumn = f;
        f.columnName = "useralta";
        f.displayName = "useralta";
        f.type = 3;
        f.length = 1;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        userModColumn = f;
        f.columnName = "usermod";
        f.displayName = "usermod";
        f.type = 3;
        f.length = 1;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        userBajaColumn = f;
        f.columnName = "userbaja";
        f.displayName = "userbaja";
        f.type = 3;
        f.length = 1;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        fechaAltaColumn = f;
        f.columnName = "fechaalta";
        f.displayName = "fechaalta";
        f.type = 1;
        f.length = 1;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        fechaModColumn = f;
        f.columnName = "fechamod";
        f.displayName = "fechamod";
        f.type = 1;
        f.length = 1;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        fechaBajaColumn = f;
        f.columnName = "fechabaja";
        f.displayName = "fechabaja";
        f.type = 1;
        f.length = 1;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        sinVersionColumn = f;
        f.columnName = "sin_version";
        f.displayName = "sin_version";
        f.type = 1;
        f.length = 1;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        // Default logging fields
        createdField = fechaAltaColumn;
        // These four assignments reuse columns created above, so they must stay after the last
        // addField; moving them earlier would store null references.
        idField = fechaModColumn;
        updatedField = fechaBajaColumn;
        deletedField = statusColumn;
    }

    /**
     * Define all the object relations
     */
    @Override
    public final void defineRelations() {
        // Must run after defineSchema, because the relation reads worldIdColumn, which
        // defineSchema assigns.
        TreeNode n;

        // Relationship 'share_time'
        n = new TreeNode();
        // The node is kept in shareTimeJoin so other code can refer to this relation.
        shareTimeJoin = n;
        n.tableRead = SharedContext.instance;
        n.tableWrite = SessionHolder.rootInstance;
        n.title = "share_time";
        n.key = "share_time";
        n.type = 1;
        n.index = 5;
        // The database must be an AppDatabase with its world table already defined; otherwise the
        // cast fails or the link is null. The world's id is joined to worldIdColumn on this one.
        n.addLink(((AppDatabase) database).sessionHolder.objectIdColumn);
        n.addChild(worldIdColumn);
        addRelation(n);

    }

}
