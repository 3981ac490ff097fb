/*
 * Defines the synced "world_help_screen" table as read-write, with a sync time of 18. defineSchema
 * registers its columns and names the bookkeeping columns. readEntity and newEntity map cursor
 * rows to Slide records. defineRelations adds nothing, so this table links to no other table
 * through a TreeNode.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;

public abstract class WorldHelpScreenTable extends DataTable {
    /**
     * Every Column field is null until defineSchema assigns it to the column that it creates.
     */
    public Column statusColumn;
    public Column typeColumn;
    public Column screenDescriptionColumn;
    public Column multimediaColumn;
    public Column sortOrderColumn;
    public Column titleColumn;
    public Column backgroundTypeColumn;
    public Column textColorColumn;
    public Column backgroundColorColumn;
    public Column multimediaBackgroundColumn;
    public Column useraltaColumn;
    public Column resizeColumn;
    public Column usermodColumn;
    public Column userbajaColumn;
    public Column fechaaltaColumn;
    public Column fechamodColumn;
    public Column fechabajaColumn;
    public Column sinVersionColumn;
    public Column idColumn;

    /**
     * No super() call is written, so DataTable's no-argument constructor runs implicitly before
     * these assignments.
     */
    public WorldHelpScreenTable() {
        syncTime = 18l;
        tableName = "world_help_screen";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * No relations are registered for this table.
     */
    @Override
    public void defineRelations() {
        // none
    }

    /**
     * A row with no id value under the plain column names gives null; otherwise the result is a
     * new Slide filled from that row.
     */
    @Override
    public SyncRecord readEntity(Cursor cursor) {
        SyncRecord entity = null;
        if (hasIdValue(cursor, null)) {
            entity = new Slide();
            fillFields(entity, cursor, null);
        }

        return entity;
    }

    /**
     * The same prefix drives both hasIdValue and fillFields, so the check and the fill read the
     * same prefixed columns; a null prefix makes this behave like readEntity.
     */
    @Override
    public SyncRecord newEntity(Cursor cursor, String prefix) {
        SyncRecord entity;
        if (!hasIdValue(cursor, prefix)) {
            entity = null;
        } else {
            entity = new Slide();
            fillFields(entity, cursor, prefix);
        }

        return entity;
    }

    /**
     * Each block creates a Column, stores it in its field, sets its properties and adds it, so
     * there are 19 registered columns in this order. Only id has ownTable true, required false and
     * generatedKey true; all others are required, not generated and not owned. No column sets a
     * default value.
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
            titleColumn = field;
            field.columnName = "title";
            field.displayName = "title";
            field.type = 6;
            field.length = 8;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            screenDescriptionColumn = field;
            field.columnName = "screen_description";
            field.displayName = "screen_description";
            // screen_description is the only column in this table with type 7 and length 7.
            field.type = 7;
            field.length = 7;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            textColorColumn = field;
            field.columnName = "text_color";
            field.displayName = "text_color";
            // text_color and background_color share type 12 and length 8.
            field.type = 12;
            field.length = 8;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            backgroundTypeColumn = field;
            field.columnName = "background_type";
            field.displayName = "background_type";
            field.type = 1;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            sortOrderColumn = field;
            field.columnName = "sort_order";
            field.displayName = "sort_order";
            field.type = 1;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            multimediaColumn = field;
            field.columnName = "multimedia";
            field.displayName = "multimedia";
            field.type = 6;
            field.length = 8;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            typeColumn = field;
            field.columnName = "type";
            field.displayName = "type";
            field.type = 1;
            field.length = 1;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            multimediaBackgroundColumn = field;
            field.columnName = "multimedia_background";
            field.displayName = "multimedia_background";
            field.type = 6;
            field.length = 8;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            backgroundColorColumn = field;
            field.columnName = "background_color";
            field.displayName = "background_color";
            field.type = 12;
            field.length = 8;
            field.ownTable = false;
            field.required = true;
            field.generatedKey = false;
            addField(field);
        }

        {
            Column field = new Column();
            resizeColumn = field;
            field.columnName = "resize";
            field.displayName = "resize";
            // resize uses type 24 and length 2, a combination no other column here has.
            field.type = 24;
            field.length = 2;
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

        // These assignments must follow the column blocks because they read the fields set there.
        // By the code, idField points at fechamod, updatedField at fechabaja and deletedField at
        // status.
        createdField = fechaaltaColumn;
        idField = fechamodColumn;
        updatedField = fechabajaColumn;
        deletedField = statusColumn;
    }
}
