/*
 * Defines the synced "feed" table as read-write, with a sync time of 29. defineSchema registers
 * its columns and names the bookkeeping columns. readEntity and newEntity map cursor rows to
 * CommentActivity records. defineRelations adds nothing, so the user, world, document and comment
 * ids stored here are plain columns with no TreeNode tying them to other tables.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;

public abstract class FeedTable extends DataTable {
    /**
     * Every Column field is null until defineSchema assigns it to the column that it creates.
     */
    public Column commentTextColumn;
    public Column statusColumn;
    public Column useraltaColumn;
    public Column usermodColumn;
    public Column userbajaColumn;
    public Column fechaaltaColumn;
    public Column fechamodColumn;
    public Column fechabajaColumn;
    public Column sinVersionColumn;
    public Column idColumn;
    public Column dateColumn;
    public Column activityTypeColumn;
    public Column userIdColumn;
    public Column userAvatarColumn;
    public Column userNameColumn;
    public Column worldIdColumn;
    public Column userWorldIdColumn;
    public Column worldNameColumn;
    public Column documentIdColumn;
    public Column commentIdColumn;

    /**
     * No super() call is written, so Java runs DataTable's no-argument constructor before these
     * assignments.
     */
    public FeedTable() {
        syncTime = 29l;
        tableName = "feed";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * Unlike tables that declare relations, the feed table registers none, so no relation field
     * exists to fill.
     */
    @Override
    public void defineRelations() {
        // none
    }

    /**
     * Returns null when the row has no id value under the plain column names; otherwise returns a
     * new CommentActivity filled from that row.
     */
    @Override
    public SyncRecord readEntity(Cursor cursor) {
        SyncRecord entity = null;
        if (hasIdValue(cursor, null)) {
            entity = new CommentActivity();
            fillFields(entity, cursor, null);
        }
        return entity;
    }

    /**
     * The prefix goes to both the id check and the fill, so both read the same prefixed columns; a
     * row without that id gives null.
     */
    @Override
    public SyncRecord newEntity(Cursor cursor, String prefix) {
        SyncRecord entity;
        if (!hasIdValue(cursor, prefix)) {
            entity = null;
        } else {
            entity = new CommentActivity();
            fillFields(entity, cursor, prefix);
        }
        return entity;
    }

    /**
     * Each block creates a Column, stores it in its field, sets its properties and adds it, so
     * there are 20 registered columns in this order. Only id has ownTable true, required false and
     * generatedKey true; the others have ownTable false, required true and generatedKey false.
     * None sets a default value.
     */
    @Override
    public void defineSchema() {
        {
            Column field = new Column();
            idColumn = field;
            field.columnName = "id";
            // The id column is the only one whose display name differs from its column name.
            field.displayName = "oid";
            field.type = 3;
            field.length = 1;
            field.ownTable = true;
            field.required = false;
            field.generatedKey = true;
            addField(field);
        }

        {
            Column field = new Column();
            dateColumn = field;
            // user_name, user_avatar and world_name are stored as columns of their own beside the
            // matching ids, so a feed row carries them without a join.
            field.columnName = "date";
            field.displayName = "date";
            field.type = 17;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            activityTypeColumn = field;
            field.columnName = "activity_type";
            field.displayName = "activity_type";
            field.type = 6;
            field.length = 8;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            userIdColumn = field;
            field.columnName = "user_id";
            field.displayName = "user_id";
            field.type = 2;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            userAvatarColumn = field;
            field.columnName = "user_avatar";
            field.displayName = "user_avatar";
            field.type = 6;
            field.length = 8;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            userNameColumn = field;
            field.columnName = "user_name";
            field.displayName = "user_name";
            field.type = 6;
            field.length = 8;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            worldIdColumn = field;
            field.columnName = "world_id";
            field.displayName = "world_id";
            field.type = 2;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            userWorldIdColumn = field;
            field.columnName = "user_world_id";
            field.displayName = "user_world_id";
            field.type = 2;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            worldNameColumn = field;
            field.columnName = "world_name";
            field.displayName = "world_name";
            field.type = 6;
            field.length = 8;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            documentIdColumn = field;
            field.columnName = "document_id";
            field.displayName = "document_id";
            field.type = 2;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            commentIdColumn = field;
            field.columnName = "comment_id";
            field.displayName = "comment_id";
            field.type = 2;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            commentTextColumn = field;
            field.columnName = "comment_text";
            field.displayName = "comment_text";
            field.type = 6;
            field.length = 8;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            statusColumn = field;
            field.columnName = "status";
            field.displayName = "status";
            field.type = 25;
            field.length = 6;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            useraltaColumn = field;
            field.columnName = "useralta";
            field.displayName = "useralta";
            field.type = 3;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            usermodColumn = field;
            field.columnName = "usermod";
            field.displayName = "usermod";
            field.type = 3;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            userbajaColumn = field;
            field.columnName = "userbaja";
            field.displayName = "userbaja";
            field.type = 3;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            fechaaltaColumn = field;
            field.columnName = "fechaalta";
            field.displayName = "fechaalta";
            field.type = 1;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            fechamodColumn = field;
            field.columnName = "fechamod";
            field.displayName = "fechamod";
            field.type = 1;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            fechabajaColumn = field;
            field.columnName = "fechabaja";
            field.displayName = "fechabaja";
            field.type = 1;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            sinVersionColumn = field;
            field.columnName = "sin_version";
            field.displayName = "sin_version";
            field.type = 1;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        // These assignments read the fields set above and must stay after the column blocks. As in
        // the code, idField points at fechamod, updatedField at fechabaja and deletedField at
        // status.
        createdField = fechaaltaColumn;
        idField = fechamodColumn;
        updatedField = fechabajaColumn;
        deletedField = statusColumn;
    }

}
