/*
 * Describes the "ranking" table for the sync layer. The constructor names it and marks it
 * read-write, defineSchema builds its sixteen columns and assigns the inherited created, id,
 * updated and deleted roles, and the two entity methods turn cursor rows into SettingsRecord
 * objects. It defines no relations. Every override is final, so subclasses can add constructors
 * but cannot change the schema or how rows are read.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;

public abstract class RankingTable2 extends DataTable {
    /**
     * Each Column field stays null until defineSchema runs, so code that reads them earlier gets
     * null.
     */
    public Column idField2;
    public Column titleField;
    public Column subtitleField;
    public Column positionField;
    public Column pointsField;
    public Column pointsUnitField;
    public Column iconField;
    public Column iconSelectedField;
    public Column statusField;
    public Column useraltaField;
    public Column usermodField;
    public Column userbajaField;
    public Column fechaaltaField;
    public Column fechamodField;
    public Column fechabajaField;
    public Column sinVersionField;

    /**
     * DataSchema copies the tableName set here into name once every table has defined its
     * relations.
     */
    public RankingTable2() {
        super();
        this.tableName = "ranking";
        this.schema = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * Empty and final, so this table and its subclasses declare no relations and DataSchema's
     * relation pass leaves them untouched.
     */
    @Override
    public final void defineRelations() {}

    /**
     * A row without an id value yields null, not an empty record. Otherwise a new SettingsRecord
     * is filled, and a null prefix is passed to both helpers, so this behaves as newEntity(cursor,
     * null).
     */
    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        SettingsRecord entity_ = null;
        if (hasIdValue(cursor, null)) {
            entity_ = new SettingsRecord();
            fillFields(entity_, cursor, null);
        }
        return entity_;
    }

    /**
     * Passes the caller's prefix to hasIdValue and fillFields so the columns are looked up under
     * that prefix; it returns null when no id value is found.
     */
    @Override
    public final SyncRecord newEntity(Cursor cursor, String prefix) {
        SettingsRecord entity_ = null;
        if (hasIdValue(cursor, prefix)) {
            entity_ = new SettingsRecord();
            fillFields(entity_, cursor, prefix);
        }
        return entity_;
    }

    /**
     * Columns are added one block at a time. Each block sets the name, display name, type code,
     * length and flags before addField, so a column is fully configured when it is registered.
     */
    @Override
    public final void defineSchema() {
        {
            // The key column is stored as "id" but shown as "oid". It is the only column here with
            // ownTable and generatedKey true and required false.
            idField2 = new Column();
            idField2.columnName = "id";
            idField2.displayName = "oid";
            idField2.type = 3;
            idField2.length = 1;
            idField2.ownTable = true;
            idField2.required = false;
            idField2.generatedKey = true;
            addField(idField2);
        }
        {
            // Every column after the key is required, and none of them is generated or marked
            // ownTable.
            titleField = new Column();
            titleField.columnName = "title";
            titleField.displayName = "title";
            titleField.type = 6;
            titleField.length = 8;
            titleField.ownTable = false;
            titleField.required = true;
            titleField.generatedKey = false;
            addField(titleField);
        }
        {
            subtitleField = new Column();
            subtitleField.columnName = "subtitle";
            subtitleField.displayName = "subtitle";
            subtitleField.type = 6;
            subtitleField.length = 8;
            subtitleField.ownTable = false;
            subtitleField.required = true;
            subtitleField.generatedKey = false;
            addField(subtitleField);
        }
        {
            // Position shares type code 1 with sin_version and the three fecha columns.
            positionField = new Column();
            positionField.columnName = "position";
            positionField.displayName = "position";
            positionField.type = 1;
            positionField.length = 1;
            positionField.ownTable = false;
            positionField.required = true;
            positionField.generatedKey = false;
            addField(positionField);
        }
        {
            pointsField = new Column();
            pointsField.columnName = "points";
            pointsField.displayName = "points";
            pointsField.type = 4;
            pointsField.length = 5;
            pointsField.ownTable = false;
            pointsField.required = true;
            pointsField.generatedKey = false;
            addField(pointsField);
        }
        {
            pointsUnitField = new Column();
            pointsUnitField.columnName = "points_unit";
            pointsUnitField.displayName = "points_unit";
            pointsUnitField.type = 6;
            pointsUnitField.length = 8;
            pointsUnitField.ownTable = false;
            pointsUnitField.required = true;
            pointsUnitField.generatedKey = false;
            addField(pointsUnitField);
        }
        {
            iconField = new Column();
            iconField.columnName = "icon";
            iconField.displayName = "icon";
            iconField.type = 6;
            iconField.length = 8;
            iconField.ownTable = false;
            iconField.required = true;
            iconField.generatedKey = false;
            addField(iconField);
        }
        {
            iconSelectedField = new Column();
            iconSelectedField.columnName = "icon_selected";
            iconSelectedField.displayName = "icon_selected";
            iconSelectedField.type = 6;
            iconSelectedField.length = 8;
            iconSelectedField.ownTable = false;
            iconSelectedField.required = true;
            iconSelectedField.generatedKey = false;
            addField(iconSelectedField);
        }
        {
            // The status column is the one later given the deleted-row role.
            statusField = new Column();
            statusField.columnName = "status";
            statusField.displayName = "status";
            statusField.type = 25;
            statusField.length = 6;
            statusField.ownTable = false;
            statusField.required = true;
            statusField.generatedKey = false;
            addField(statusField);
        }
        {
            // Useralta, usermod and userbaja share the key column's type code and length.
            useraltaField = new Column();
            useraltaField.columnName = "useralta";
            useraltaField.displayName = "useralta";
            useraltaField.type = 3;
            useraltaField.length = 1;
            useraltaField.ownTable = false;
            useraltaField.required = true;
            useraltaField.generatedKey = false;
            addField(useraltaField);
        }
        {
            usermodField = new Column();
            usermodField.columnName = "usermod";
            usermodField.displayName = "usermod";
            usermodField.type = 3;
            usermodField.length = 1;
            usermodField.ownTable = false;
            usermodField.required = true;
            usermodField.generatedKey = false;
            addField(usermodField);
        }
        {
            userbajaField = new Column();
            userbajaField.columnName = "userbaja";
            userbajaField.displayName = "userbaja";
            userbajaField.type = 3;
            userbajaField.length = 1;
            userbajaField.ownTable = false;
            userbajaField.required = true;
            userbajaField.generatedKey = false;
            addField(userbajaField);
        }
        {
            fechaaltaField = new Column();
            fechaaltaField.columnName = "fechaalta";
            fechaaltaField.displayName = "fechaalta";
            fechaaltaField.type = 1;
            fechaaltaField.length = 1;
            fechaaltaField.ownTable = false;
            fechaaltaField.required = true;
            fechaaltaField.generatedKey = false;
            addField(fechaaltaField);
        }
        {
            fechamodField = new Column();
            fechamodField.columnName = "fechamod";
            fechamodField.displayName = "fechamod";
            fechamodField.type = 1;
            fechamodField.length = 1;
            fechamodField.ownTable = false;
            fechamodField.required = true;
            fechamodField.generatedKey = false;
            addField(fechamodField);
        }
        {
            fechabajaField = new Column();
            fechabajaField.columnName = "fechabaja";
            fechabajaField.displayName = "fechabaja";
            fechabajaField.type = 1;
            fechabajaField.length = 1;
            fechabajaField.ownTable = false;
            fechabajaField.required = true;
            fechabajaField.generatedKey = false;
            addField(fechabajaField);
        }
        {
            sinVersionField = new Column();
            sinVersionField.columnName = "sin_version";
            sinVersionField.displayName = "sin_version";
            sinVersionField.type = 1;
            sinVersionField.length = 1;
            sinVersionField.ownTable = false;
            sinVersionField.required = true;
            sinVersionField.generatedKey = false;
            addField(sinVersionField);
        }

        // The role fields are set after all the blocks, because until then the column fields are
        // still null; moving these lines up would store null roles.
        createdField = fechaaltaField;
        idField = fechamodField;
        updatedField = fechabajaField;
        deletedField = statusField;
    }
}
