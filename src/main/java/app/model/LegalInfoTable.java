/*
 * Describes the "legal_info" table, which holds a title, sub_title and body text per row plus the
 * shared status, user and date columns. The constructor sets a syncTime of 7, the table name and
 * read-write mode. defineSchema registers every Column and assigns four of them to inherited role
 * fields. defineRelations adds nothing. readEntity and newEntity return a filled GameResumeTable
 * for a row with an id and null otherwise. subtitleKey keeps the subTitleColumn object that exists
 * when the instance initialisers run.
 */
package app.model;

import android.database.Cursor;
import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;

/**
 * Abstract, and its overrides are final, so subclasses inherit this exact mapping.
 */
public abstract class LegalInfoTable extends DataTable {
    // Columns under the names that other classes read; DataTable's constructor has made them
    // (defineSchema) before these initialisers run.
    public Column subtitleKey = this.subTitleColumn;

    /**
     * These fields have no initialiser, so Java does not reset them after the superclass
     * constructor returns; anything assigned to them during that constructor stays. subtitleKey,
     * by contrast, is copied once and does not follow a later reassignment of subTitleColumn.
     */
    public Column idColumn;
    public Column titleColumn;
    public Column subTitleColumn;
    public Column bodyColumn;
    public Column statusColumn;
    public Column userAltaColumn;
    public Column userModColumn;
    public Column userBajaColumn;
    public Column fechaAltaColumn;
    public Column fechaModColumn;
    public Column fechaBajaColumn;
    public Column sinVersionColumn;

    public LegalInfoTable()
    {
        // syncTime differs per table; DocumentationDifficultyTable uses 12, and some tables leave
        // it unset.
        syncTime = 7;
        tableName = "legal_info";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }
    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        // Returns null when hasIdValue finds no id with a null prefix. Otherwise a new
        // GameResumeTable is filled from the current cursor row.
        SyncRecord entity = null;
        if (hasIdValue(cursor,null)) {
            entity = new GameResumeTable();
            fillFields(entity, cursor, null);
        }
        return entity;
    }

    @Override
    public final SyncRecord newEntity(Cursor cursor, String prefix) {
        // Passes the prefix to both hasIdValue and fillFields, so the id check and the copy use
        // the same column naming; with a null prefix this matches readEntity.
        SyncRecord entity = null;
        if (hasIdValue(cursor,prefix)) {
            entity = new GameResumeTable();
            fillFields(entity, cursor, prefix);
        }
        return entity;
    }

    @Override
    public final void defineSchema() {
        //Clave primaria
        idColumn = new Column();
        // The id column is the one column registered with ownTable and generatedKey true and
        // required false, and the only one whose displayName "oid" differs from its columnName.
        idColumn.columnName = "id";
        idColumn.displayName = "oid";
        idColumn.type = 3;
        idColumn.length = 1;
        idColumn.ownTable = true;
        idColumn.required = false;
        idColumn.generatedKey = true;
        addField(idColumn);
        // title, sub_title and body all take type 6 with length 8, the same pair RankingUserTable
        // uses for its text columns.
        titleColumn = new Column();
        titleColumn.columnName = "title";
        titleColumn.displayName = "title";
        titleColumn.type = 6;
        titleColumn.length = 8;
        titleColumn.ownTable = false;
        titleColumn.required = true;
        titleColumn.generatedKey = false;
        addField(titleColumn);
        // subtitleKey returns whatever object this line creates at the time the field initialisers
        // run. Creating a new Column here on a later call leaves subtitleKey pointing at the
        // earlier one.
        subTitleColumn = new Column();
        subTitleColumn.columnName = "sub_title";
        subTitleColumn.displayName = "sub_title";
        subTitleColumn.type = 6;
        subTitleColumn.length = 8;
        subTitleColumn.ownTable = false;
        subTitleColumn.required = true;
        subTitleColumn.generatedKey = false;
        addField(subTitleColumn);
        bodyColumn = new Column();
        bodyColumn.columnName = "body";
        bodyColumn.displayName = "body";
        bodyColumn.type = 6;
        bodyColumn.length = 8;
        bodyColumn.ownTable = false;
        bodyColumn.required = true;
        bodyColumn.generatedKey = false;
        addField(bodyColumn);
        statusColumn = new Column();
        statusColumn.columnName = "status";
        statusColumn.displayName = "status";
        // Type 25 with length 6 is used only by status; the column is also placed in deletedField
        // below.
        statusColumn.type = 25;
        statusColumn.length = 6;
        statusColumn.ownTable = false;
        statusColumn.required = true;
        statusColumn.generatedKey = false;
        addField(statusColumn);
        // The user audit columns share type 3 and length 1 with id.
        userAltaColumn = new Column();
        userAltaColumn.columnName = "useralta";
        userAltaColumn.displayName = "useralta";
        userAltaColumn.type = 3;
        userAltaColumn.length = 1;
        userAltaColumn.ownTable = false;
        userAltaColumn.required = true;
        userAltaColumn.generatedKey = false;
        addField(userAltaColumn);
        userModColumn = new Column();
        userModColumn.columnName = "usermod";
        userModColumn.displayName = "usermod";
        userModColumn.type = 3;
        userModColumn.length = 1;
        userModColumn.ownTable = false;
        userModColumn.required = true;
        userModColumn.generatedKey = false;
        addField(userModColumn);
        userBajaColumn = new Column();
        userBajaColumn.columnName = "userbaja";
        userBajaColumn.displayName = "userbaja";
        userBajaColumn.type = 3;
        userBajaColumn.length = 1;
        userBajaColumn.ownTable = false;
        userBajaColumn.required = true;
        userBajaColumn.generatedKey = false;
        addField(userBajaColumn);
        // The fecha columns and sin_version share type 1 and length 1, and all are required.
        fechaAltaColumn = new Column();
        fechaAltaColumn.columnName = "fechaalta";
        fechaAltaColumn.displayName = "fechaalta";
        fechaAltaColumn.type = 1;
        fechaAltaColumn.length = 1;
        fechaAltaColumn.ownTable = false;
        fechaAltaColumn.required = true;
        fechaAltaColumn.generatedKey = false;
        addField(fechaAltaColumn);
        fechaModColumn = new Column();
        fechaModColumn.columnName = "fechamod";
        fechaModColumn.displayName = "fechamod";
        fechaModColumn.type = 1;
        fechaModColumn.length = 1;
        fechaModColumn.ownTable = false;
        fechaModColumn.required = true;
        fechaModColumn.generatedKey = false;
        addField(fechaModColumn);
        fechaBajaColumn = new Column();
        fechaBajaColumn.columnName = "fechabaja";
        fechaBajaColumn.displayName = "fechabaja";
        fechaBajaColumn.type = 1;
        fechaBajaColumn.length = 1;
        fechaBajaColumn.ownTable = false;
        fechaBajaColumn.required = true;
        fechaBajaColumn.generatedKey = false;
        addField(fechaBajaColumn);
        sinVersionColumn = new Column();
        sinVersionColumn.columnName = "sin_version";
        sinVersionColumn.displayName = "sin_version";
        sinVersionColumn.type = 1;
        sinVersionColumn.length = 1;
        sinVersionColumn.ownTable = false;
        sinVersionColumn.required = true;
        sinVersionColumn.generatedKey = false;
        addField(sinVersionColumn);

        // Done after every addField call, so each referenced column is already registered when the
        // inherited slots receive it.
        super.createdField = fechaAltaColumn;
        super.idField = fechaModColumn;
        super.updatedField = fechaBajaColumn;
        super.deletedField = statusColumn;
    }

    /**
     * Left empty. No TreeNode is built, and nothing here reads the column fields or database.
     */
    @Override
    public final void defineRelations() {
    }
}
