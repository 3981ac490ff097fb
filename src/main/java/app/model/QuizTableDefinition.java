/*
 * Describes the quiz table for the sync layer: its name, its sync settings, its column schema, and
 * how cursor rows become QuizTable records. defineSchema builds each Column, keeps a handle to it
 * in a public field and registers it with addField. Once it has run, the created, updated and
 * deleted markers point at those columns. readEntity and newEntity create a record only when
 * hasIdValue finds an id in the row.
 */
package app.model;

import android.database.Cursor;

import app.util.ColumnUtils;
import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;

public abstract class QuizTableDefinition extends DataTable {
    /**
     * These column handles are null until defineSchema assigns them, so code that reads them must
     * run after the schema is defined.
     */
    public Column colorColumn;
    public Column iconColumn;
    public Column iconLocalPathColumn;
    public Column nameColumn;
    public Column tokenColumn;
    public Column usernameColumn;
    public Column passwordColumn;
    public Column accessTokenColumn;
    public Column statusColumn;
    public Column userAltaColumn;
    public Column userModColumn;
    public Column userBajaColumn;
    public Column fechaAltaColumn;
    public Column fechaModColumn;
    public Column fechaBajaColumn;

    public Column sinVersionColumn;
    public Column idColumn;

    /**
     * The quiz table declares no relations to other tables.
     */
    @Override
    public final void defineRelations () {

    }

    /**
     * super() runs first, so the settings below overwrite whatever DataTable's constructor set.
     */
    public QuizTableDefinition () {
        super();
        this.syncTime = 3L;
        this.tableName = "quiz";
        this.schema = TableSyncMode.TableSyncModeNone;
    }

    @Override
    public final SyncRecord readEntity(Cursor c) {
        QuizTable newEntity = null;
        // Rows without an id value give null instead of an empty record, so callers must check the
        // result.
        if (this.hasIdValue(c, null)) {
            newEntity = new QuizTable();
            this.fillFields(newEntity, c, null);
        }
        return newEntity;
    }

    @Override
    public final SyncRecord newEntity(Cursor c, String alias) {
        QuizTable newEntity = null;
        if (this.hasIdValue(c, alias)) {
            newEntity = new QuizTable();
            this.fillFields(newEntity, c, alias);
        }
        return newEntity;
    }


    /**
     * Defines the columns of the quiz table, adding each one in table order.
     *
     */
    @Override
    public final void defineSchema () {
        // A single variable c is reused: each block assigns the new column to its field before
        // configuring it, so the field and the added column are the same object.
        Column c;

        c = new Column();
        this.idColumn = c;
        c.columnName = "id";
        c.displayName = "oid";
        // Type and length are numeric codes kept on the Column: id and the three user columns use
        // type 3 with length 1; name, token, username, password and accessToken use type 6 with
        // length 8; the three date columns plus sin_version use type 1 with length 1.
        c.type = 3;
        c.length = 1;
        c.ownTable = true;
        c.required = false;
        // id is the only column that is optional and a generated key; every other column below is
        // required and not generated.
        c.generatedKey = true;
        this.addField(c);

        c = new Column();
        this.colorColumn = c;
        c.columnName = "color";
        c.displayName = "color";
        c.type = 12;
        c.length = 8;
        c.ownTable = false;
        c.required = true;
        c.generatedKey = false;
        this.addField(c);

        c = new Column();
        this.iconColumn = c;
        c.columnName = "icon";
        c.displayName = "icon";
        c.type = 19;
        c.length = 8;
        c.ownTable = false;
        c.required = true;
        c.generatedKey = false;
        this.addField(c);

        // iconLocalPath is derived from iconColumn through ColumnUtils.nextColumn rather than
        // created fresh, then given its own name and settings.
        c = ColumnUtils.nextColumn(this.iconColumn);
        this.iconLocalPathColumn = c;
        c.columnName = "iconLocalPath";
        c.displayName = "iconLocalPath";
        c.type = 21;
        c.length = 8;
        c.ownTable = false;
        c.generatedKey = false;
        c.required = true;
        this.addField(c);

        c = new Column();
        this.nameColumn = c;
        c.columnName = "name";
        c.displayName = "name";
        c.type = 6;
        c.length = 8;
        c.ownTable = false;
        c.required = true;
        c.generatedKey = false;
        this.addField(c);

        c = new Column();
        this.tokenColumn = c;
        c.columnName = "token";
        c.displayName = "token";
        c.type = 6;
        c.length = 8;
        c.ownTable = false;
        c.required = true;
        c.generatedKey = false;
        this.addField(c);

        c = new Column();
        this.usernameColumn = c;
        c.columnName = "username";
        c.displayName = "username";
        c.type = 6;
        c.length = 8;
        c.ownTable = false;
        c.required = true;
        c.generatedKey = false;
        this.addField(c);

        c = new Column();
        this.passwordColumn = c;
        c.columnName = "password";
        c.displayName = "password";
        c.type = 6;
        c.length = 8;
        c.ownTable = false;
        c.required = true;
        c.generatedKey = false;
        this.addField(c);

        c = new Column();
        this.accessTokenColumn = c;
        // This is the only column in the schema that sets a defaultValue.
        c.defaultValue = 8L;
        c.columnName = "accessToken";
        c.displayName = "accessToken";
        c.type = 6;
        c.length = 8;
        c.ownTable = false;
        c.required = true;
        c.generatedKey = false;
        this.addField(c);

        c = new Column();
        this.statusColumn = c;
        c.columnName = "status";
        c.displayName = "status";
        c.type = 25;
        // status is the only column with length 6, and its type 25 appears nowhere else in this
        // schema.
        c.length = 6;
        c.ownTable = false;
        c.required = true;
        c.generatedKey = false;
        this.addField(c);

        c = new Column();
        this.userAltaColumn = c;
        c.columnName = "useralta";
        c.displayName = "useralta";
        c.type = 3;
        c.length = 1;
        c.ownTable = false;
        c.required = true;
        c.generatedKey = false;
        this.addField(c);

        c = new Column();
        this.userModColumn = c;
        c.columnName = "usermod";
        c.displayName = "usermod";
        c.type = 3;
        c.length = 1;
        c.ownTable = false;
        c.required = true;
        c.generatedKey = false;
        this.addField(c);

        c = new Column();
        this.userBajaColumn = c;
        c.columnName = "userbaja";
        c.displayName = "userbaja";
        c.type = 3;
        c.length = 1;
        c.ownTable = false;
        c.required = true;
        c.generatedKey = false;
        this.addField(c);

        c = new Column();
        this.fechaAltaColumn = c;
        c.columnName = "fechaalta";
        c.displayName = "fechaalta";
        c.type = 1;
        c.length = 1;
        c.ownTable = false;
        c.required = true;
        c.generatedKey = false;
        this.addField(c);

        c = new Column();
        this.fechaModColumn = c;
        c.columnName = "fechamod";
        c.displayName = "fechamod";
        c.type = 1;
        c.length = 1;
        c.ownTable = false;
        c.required = true;
        c.generatedKey = false;
        this.addField(c);

        c = new Column();
        this.fechaBajaColumn = c;
        c.columnName = "fechabaja";
        c.displayName = "fechabaja";
        c.type = 1;
        c.length = 1;
        c.ownTable = false;
        c.required = true;
        c.generatedKey = false;
        this.addField(c);

        c = new Column();
        this.sinVersionColumn = c;
        c.columnName = "sin_version";
        c.displayName = "sin_version";
        c.type = 1;
        c.length = 1;
        c.ownTable = false;
        c.required = true;
        c.generatedKey = false;
        this.addField(c);

        // Set after every addField call, so each marker refers to a column already registered.
        this.createdField = this.fechaAltaColumn;

        this.idField = this.fechaModColumn;

        this.updatedField = this.fechaModColumn;

        // Deletion is tracked through the status column.
        this.deletedField = this.statusColumn;

    }

}
