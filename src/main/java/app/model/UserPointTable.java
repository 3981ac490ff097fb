/*
 * Defines the "user_point" table for the app.sync layer: a user reference, a datetime, a points
 * value, a reason, plus the useralta, usermod, userbaja, fecha and sin_version columns.
 * defineSchema creates each Column and registers it with addField in order, then assigns the
 * created, id, updated and deleted roles. defineRelations links user_id to the section table's
 * idColumn and needs defineSchema to have run first. readEntity and newEntity map a cursor row to
 * a RankingStore, or to null when the row has no id value.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class UserPointTable extends DataTable {

    /**
     * Primary key, assigned in defineSchema; null before that.
     */
    public Column id;

    // fields
    public Column userId;

    public Column datetime;

    public Column points;

    public Column reason;

    public Column status;

    public Column userAltaField;

    public Column userModField;

    public Column userBajaField;

    public Column fechaAltaField;

    public Column fechaModField;

    public Column fechaBajaField;

    public Column sinVersion;

    // links
    public TreeNode userRelation;

    public UserPointTable() {
        super();

        // Fixes only the name and read-write mode; columns come from defineSchema and links from
        // defineRelations.
        tableName = "user_point";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }

    /* (non-Javadoc)
     * @see app.sync.DataTable#readEntity(android.database.Cursor)
     */
    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        // Returns null when hasIdValue finds no id in the row, so callers must check before use.
        RankingStore entity = null;

        if (hasIdValue(cursor, null)) {
            entity = new RankingStore();
            fillFields(entity, cursor, null);
        }

        return entity;
    }

    /* (non-Javadoc)
     * @see app.sync.DataTable#newEntity(android.database.Cursor, java.lang.String)
     */
    @Override
	public final SyncRecord newEntity(Cursor cursor, String columnPrefix) {
        SyncRecord entity = null;

        // The id check and fillFields share columnPrefix so both read the same prefixed columns;
        // the result is a RankingStore or null.
        if (hasIdValue(cursor, columnPrefix)) {
            entity = new RankingStore();
            fillFields(entity, cursor, columnPrefix);
        }

        return entity;
    }

    /* (non-Javadoc)
     * @see app.sync.DataTable#defineSchema()
     */
    @Override
    public final void defineSchema() {
        // id
        id = new Column();

        // id is stored as "id" but displayed as "oid"; every other column uses one name for both.
        id.columnName = "id";
        id.displayName = "oid";

        id.type = 3;
        id.length = 1;

        // Only id is set as ownTable and generatedKey, and only id is not required.
        id.ownTable = true;
        id.required = false;
        id.generatedKey = true;

        addField(id);

        // columns
        userId = new Column();

        userId.columnName = "user_id";
        userId.displayName = "user_id";

        userId.type = 3;
        userId.length = 1;

        userId.ownTable = false;
        userId.required = true;
        userId.generatedKey = false;

        addField(userId);

        datetime = new Column();

        datetime.columnName = "datetime";
        datetime.displayName = "datetime";

        // datetime is the only column here with type 16.
        datetime.type = 16;
        datetime.length = 1;

        datetime.ownTable = false;
        datetime.required = true;
        datetime.generatedKey = false;

        addField(datetime);

        points = new Column();

        points.columnName = "points";
        points.displayName = "points";

        points.type = 1;
        points.length = 1;

        points.ownTable = false;
        points.required = true;
        points.generatedKey = false;

        addField(points);

        reason = new Column();

        reason.columnName = "reason";
        reason.displayName = "reason";

        // reason is the only column with type 6 and has the largest length here, 8.
        reason.type = 6;
        reason.length = 8;

        reason.ownTable = false;
        reason.required = true;
        reason.generatedKey = false;

        addField(reason);

        status = new Column();

        status.columnName = "status";
        status.displayName = "status";

        // status, type 25 with length 6, becomes the deleted role at the end of defineSchema.
        status.type = 25;
        status.length = 6;

        status.ownTable = false;
        status.required = true;
        status.generatedKey = false;

        addField(status);

        userAltaField = new Column();

        userAltaField.columnName = "useralta";
        userAltaField.displayName = "useralta";

        userAltaField.type = 3;
        userAltaField.length = 1;

        userAltaField.ownTable = false;
        userAltaField.required = true;
        userAltaField.generatedKey = false;

        addField(userAltaField);

        userModField = new Column();

        userModField.columnName = "usermod";
        userModField.displayName = "usermod";

        userModField.type = 3;
        userModField.length = 1;

        userModField.ownTable = false;
        userModField.required = true;
        userModField.generatedKey = false;

        addField(userModField);

        userBajaField = new Column();

        userBajaField.columnName = "userbaja";
        userBajaField.displayName = "userbaja";

        userBajaField.type = 3;
        userBajaField.length = 1;

        userBajaField.ownTable = false;
        userBajaField.required = true;
        userBajaField.generatedKey = false;

        addField(userBajaField);

        fechaAltaField = new Column();

        fechaAltaField.columnName = "fechaalta";
        fechaAltaField.displayName = "fechaalta";

        fechaAltaField.type = 1;
        fechaAltaField.length = 1;

        fechaAltaField.ownTable = false;
        fechaAltaField.required = true;
        fechaAltaField.generatedKey = false;

        addField(fechaAltaField);

        fechaModField = new Column();

        fechaModField.columnName = "fechamod";
        fechaModField.displayName = "fechamod";

        fechaModField.type = 1;
        fechaModField.length = 1;

        fechaModField.ownTable = false;
        fechaModField.required = true;
        fechaModField.generatedKey = false;

        addField(fechaModField);

        fechaBajaField = new Column();

        fechaBajaField.columnName = "fechabaja";
        fechaBajaField.displayName = "fechabaja";

        fechaBajaField.type = 1;
        fechaBajaField.length = 1;

        fechaBajaField.ownTable = false;
        fechaBajaField.required = true;
        fechaBajaField.generatedKey = false;

        addField(fechaBajaField);

        sinVersion = new Column();

        sinVersion.columnName = "sin_version";
        sinVersion.displayName = "sin_version";

        sinVersion.type = 1;
        sinVersion.length = 1;

        sinVersion.ownTable = false;
        sinVersion.required = true;
        sinVersion.generatedKey = false;

        addField(sinVersion);

        // Roles point at existing Column objects: created is fechaalta, updated is fechabaja,
        // deleted is status, and idField is the fechamod column itself.
        createdField = fechaAltaField;
        idField = fechaModField;
        updatedField = fechaBajaField;
        deletedField = status;
    }

    /* (non-Javadoc)
     * @see app.sync.DataTable#defineRelations()
     */
    @Override
    public final void defineRelations() {
        // The one relation is type 1: the section table's idColumn is the link side and this
        // table's user_id is the child.
        userRelation = new TreeNode();
        // SearchTable.instance and SectionTable.instance are static fields read now; a table not
        // yet built leaves null here.
        userRelation.tableRead = SearchTable.instance;
        userRelation.tableWrite = SectionTable.instance;
        userRelation.title = "user";
        userRelation.key = "user";
        userRelation.type = 1;
        userRelation.index = 5;

        // The cast requires database to be a DataSchema; userId must already exist, so
        // defineSchema has to run first.
        userRelation.addLink(((DataSchema) database).sectionTable.idColumn);
        userRelation.addChild(userId);

        addRelation(userRelation);
    }
}
