/*
 * Describes the "wildcard" table, whose rows carry a user_id, a wildcard_keyname string and an
 * available value next to the common status, user and date columns. The constructor sets the table
 * name and read-write mode. defineSchema registers every Column and assigns four inherited role
 * fields. defineRelations builds a TreeNode with user_id as its child column and the sectionTable
 * id as its link. Rows with an id become ContentSet records; rows without one give null. Since
 * defineRelations reads userIdColumn, defineSchema has to run before it.
 */
package app.model;

import android.database.Cursor;
import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

/**
 * Abstract, and its overrides are final, so a subclass inherits the same mapping and relation.
 */
public abstract class WildcardTable extends DataTable {

    public Column idColumn;
    public Column userIdColumn;
    public Column wildcardKeynameColumn;
    public Column availableColumn;
    public Column statusColumn;
    public Column userAltaColumn;
    public Column userModColumn;
    public Column userBajaColumn;
    public Column fechaAltaColumn;
    public Column fechaModColumn;
    public Column fechaBajaColumn;
    public Column sinVersionColumn;
    /**
     * Set only by defineRelations; null before that call.
     */
    public TreeNode userIdIndex;

    /**
     * syncTime is not assigned here, so it keeps the value DataTable provides.
     */
    public WildcardTable()
    {
        tableName = "wildcard";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }
    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        // Returns null when no id is found with a null prefix. Otherwise a new ContentSet is
        // filled from the current row.
        SyncRecord entity = null;
        if (hasIdValue(cursor,null)) {
            entity = new ContentSet();
            fillFields(entity, cursor, null);
        }
        return entity;
    }

    @Override
    public final SyncRecord newEntity(Cursor cursor, String prefix) {
        // Uses the same prefix for hasIdValue and fillFields; with a null prefix it does what
        // readEntity does.
        SyncRecord entity = null;
        if (hasIdValue(cursor,prefix)) {
            entity = new ContentSet();
            fillFields(entity, cursor, prefix);
        }
        return entity;
    }

    @Override
    public final void defineSchema() {
        //Clave primaria
        idColumn = new Column();
        // displayName "oid" differs from columnName "id". This is also the only column with
        // ownTable and generatedKey true and required false.
        idColumn.columnName = "id";
        idColumn.displayName = "oid";
        idColumn.type = 3;
        idColumn.length = 1;
        idColumn.ownTable = true;
        idColumn.required = false;
        idColumn.generatedKey = true;
        addField(idColumn);
        // Required. defineRelations passes this column to userIdIndex.addChild, so a change here
        // also changes that relation.
        userIdColumn = new Column();
        userIdColumn.columnName = "user_id";
        userIdColumn.displayName = "user_id";
        userIdColumn.type = 3;
        userIdColumn.length = 1;
        userIdColumn.ownTable = false;
        userIdColumn.required = true;
        userIdColumn.generatedKey = false;
        addField(userIdColumn);
        wildcardKeynameColumn = new Column();
        wildcardKeynameColumn.columnName = "wildcard_keyname";
        wildcardKeynameColumn.displayName = "wildcard_keyname";
        // wildcard_keyname uses type 6 with length 8, the pair the other tables give their text
        // columns.
        wildcardKeynameColumn.type = 6;
        wildcardKeynameColumn.length = 8;
        wildcardKeynameColumn.ownTable = false;
        wildcardKeynameColumn.required = true;
        wildcardKeynameColumn.generatedKey = false;
        addField(wildcardKeynameColumn);
        availableColumn = new Column();
        availableColumn.columnName = "available";
        availableColumn.displayName = "available";
        // available uses type 1, the code the date-named columns use.
        availableColumn.type = 1;
        availableColumn.length = 1;
        availableColumn.ownTable = false;
        availableColumn.required = true;
        availableColumn.generatedKey = false;
        addField(availableColumn);
        statusColumn = new Column();
        statusColumn.columnName = "status";
        statusColumn.displayName = "status";
        // status is the only column here with type 25 and length 6, and it ends up in
        // deletedField.
        statusColumn.type = 25;
        statusColumn.length = 6;
        statusColumn.ownTable = false;
        statusColumn.required = true;
        statusColumn.generatedKey = false;
        addField(statusColumn);
        // The user audit columns share type 3 and length 1 with id and user_id.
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

        // Placed after all the addField calls, so every column named here already exists when it
        // fills an inherited slot.
        super.createdField = fechaAltaColumn;
        super.idField = fechaModColumn;
        super.updatedField = fechaBajaColumn;
        super.deletedField = statusColumn;
    }

    @Override
    public final void defineRelations() {
        // Reads userIdColumn and database. If defineSchema has not run, addChild gets null. If
        // database is not a DataSchema, the cast throws ClassCastException.
        userIdIndex = new TreeNode();
        // tableRead and tableWrite are static fields of other classes; if those are unset when
        // this runs, the node holds null.
        userIdIndex.tableRead = SessionHolder2.instance;
        userIdIndex.tableWrite = SectionTable.instance;
        userIdIndex.title = "wildcard";
        userIdIndex.key = "wildcard";
        userIdIndex.type = 1;
        userIdIndex.index = 5;
        // The link uses idColumn of the schema's sectionTable, and the child uses user_id.
        // addRelation registers the node once both are attached.
        userIdIndex.addLink(((DataSchema) database).sectionTable.idColumn);
        userIdIndex.addChild(userIdColumn);
        addRelation(userIdIndex);
    }
}
