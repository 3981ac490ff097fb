/*
 * Column definitions for the ranking_document_game table. defineSchema registers an id, points,
 * name, last name, username and the status and audit columns, and rows that carry an id become
 * UserProfile records. It declares no relations, so defineRelations leaves the table without links
 * to other tables. Unlike the achievement and game-question answer tables, the constructor here
 * also sets syncTime.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;

public abstract class RankingDocumentGameTable extends DataTable {

    public RankingDocumentGameTable() {
        // syncTime is set before the name and mode; nothing else in this class reads it.
        syncTime = 26L;
        tableName = "ranking_document_game";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord newEntity(Cursor cursor, String prefix) {
        // Returns a UserProfile filled from the prefixed columns, or null when the row has no id
        // under that prefix.
        if(hasIdValue(cursor, prefix)) {
            UserProfile object = new UserProfile();
            fillFields(object,cursor, prefix);
            return object;
        } else {
             return null;
        }
    }

    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        // Works like newEntity with no column prefix; a null result means the current row has no
        // id.
        if(hasIdValue(cursor, null)) {
            UserProfile object = new UserProfile();
            fillFields(object, cursor, null);
            return object;
        } else {
             return null;
        }
    }

    @Override
    public final void defineSchema() {

        // The id is the only generated, ownTable and optional column; every other column here is
        // required.
        idColumn = new Column();
        idColumn.columnName = "id";
        idColumn.displayName = "oid";
        idColumn.type = 3;
        idColumn.length = 1;
        idColumn.ownTable = true;
        idColumn.required = false;
        idColumn.generatedKey = true;
        addField(idColumn);

        pointsColumn = new Column();
        pointsColumn.columnName = "points";
        pointsColumn.displayName = "points";
        pointsColumn.type = 1;
        pointsColumn.length = 1;
        pointsColumn.ownTable = false;
        pointsColumn.required = true;
        pointsColumn.generatedKey = false;
        addField(pointsColumn);

        // name, last_name and username share one type code and length 8, and all three are
        // required.
        nameColumn = new Column();
        nameColumn.columnName = "name";
        nameColumn.displayName = "name";
        nameColumn.type = 6;
        nameColumn.length = 8;
        nameColumn.ownTable = false;
        nameColumn.required = true;
        nameColumn.generatedKey = false;
        addField(nameColumn);

        lastNameColumn = new Column();
        lastNameColumn.columnName = "last_name";
        lastNameColumn.displayName = "last_name";
        lastNameColumn.type = 6;
        lastNameColumn.length = 8;
        lastNameColumn.ownTable = false;
        lastNameColumn.required = true;
        lastNameColumn.generatedKey = false;
        addField(lastNameColumn);

        usernameColumn = new Column();
        usernameColumn.columnName = "username";
        usernameColumn.displayName = "username";
        usernameColumn.type = 6;
        usernameColumn.length = 8;
        usernameColumn.ownTable = false;
        usernameColumn.required = true;
        usernameColumn.generatedKey = false;
        addField(usernameColumn);

        // Also serves as deletedField, assigned at the end of this method.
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

        // These assignments read columns created above, so they must stay last; placed earlier,
        // they would store null.
        createdField = fechaaltaColumn;
        idField = fechamodColumn;
        updatedField = fechabajaColumn;
        deletedField = statusColumn;
    }

    @Override
    public final void defineRelations() {

    }

    //Rowid that identifies <code>RankingGame</code>.
    public Column idColumn;

    //Points for the user on this ranking.
    public Column pointsColumn;
    /**
     * Name parts of the ranked user, read into UserProfile records by fillFields.
     */
    public Column nameColumn;
    public Column lastNameColumn;
    public Column usernameColumn;
    public Column statusColumn;
    /**
     * Audit columns; fechaalta, fechamod and fechabaja are bound to createdField, idField and
     * updatedField in defineSchema.
     */
    public Column useraltaColumn;
    public Column usermodColumn;
    public Column userbajaColumn;
    public Column fechaaltaColumn;
    public Column fechamodColumn;
    public Column fechabajaColumn;
    public Column sinVersionColumn;
}
