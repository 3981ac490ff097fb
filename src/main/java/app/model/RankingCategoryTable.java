/*
 * Describes the read-write synced ranking_category table, one name column plus the id and
 * bookkeeping columns, and turns its cursor rows into ThemeStatusTable records. defineSchema
 * registers the columns through addField and binds the base-class role fields to some of them.
 * defineRelations adds nothing, so this table declares no relations to others. Both row factories
 * return null for a row that hasIdValue says has no id.
 */
package app.model;

import android.database.Cursor;
import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;

public abstract class RankingCategoryTable extends DataTable
{
    public RankingCategoryTable()
    {
        super();

        this.tableName = "ranking_category";
        this.schema = TableSyncMode.TableSyncModeReadWrite;
    }

    public Column recordId;
    public Column name;

    public Column status;
    public Column createdBy;
    public Column modifiedBy;
    public Column deletedBy;
    public Column createdDate;
    public Column modifiedDate;
    public Column deletedDate;
    public Column sinVersion;

    /**
     * Returns null unless hasIdValue finds an id with no column suffix. Otherwise it fills a new
     * ThemeStatusTable via fillFields.
     */
    @Override
    public final SyncRecord readEntity(
        Cursor cursor)
    {
        ThemeStatusTable record = null;

        if (hasIdValue(cursor, null))
        {
            record = new ThemeStatusTable();
            fillFields(record, cursor, null);
        }

        return record;
    }

    /**
     * Same as readEntity, but forwards columnSuffix to hasIdValue and fillFields, so suffixed
     * column names map onto this schema.
     */
    @Override
    public final SyncRecord newEntity(
        Cursor cursor,
        String columnSuffix)
    {
        ThemeStatusTable record = null;

        if (hasIdValue(cursor, columnSuffix))
        {
            record = new ThemeStatusTable();
            fillFields(record, cursor, columnSuffix);
        }

        return record;
    }

    /**
     * Registers the columns in a fixed order. The reused local column is stored in its field
     * before each addField call, so every field keeps its own Column.
     */
    @Override
    public final void defineSchema()
    {
        Column column;

        // recordId is the only column marked ownTable and generatedKey, and the only one not
        // required.
        column = new Column();
        this.recordId = column;
        column.columnName = "id";
        column.displayName = "oid";
        column.type = 3;
        column.length = 1;
        column.ownTable = true;
        column.required = false;
        column.generatedKey = true;
        addField(column);

        // name is the table's only column apart from the id and the bookkeeping columns shared
        // with the other tables.
        column = new Column();
        this.name = column;
        column.columnName = "name";
        column.displayName = "name";
        column.type = 6;
        column.length = 8;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.status = column;
        column.columnName = "status";
        column.displayName = "status";
        column.type = 25;
        column.length = 6;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.createdBy = column;
        column.columnName = "useralta";
        column.displayName = "useralta";
        column.type = 3;
        column.length = 1;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.modifiedBy = column;
        column.columnName = "usermod";
        column.displayName = "usermod";
        column.type = 3;
        column.length = 1;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.deletedBy = column;
        column.columnName = "userbaja";
        column.displayName = "userbaja";
        column.type = 3;
        column.length = 1;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.createdDate = column;
        column.columnName = "fechaalta";
        column.displayName = "fechaalta";
        column.type = 1;
        column.length = 1;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.modifiedDate = column;
        column.columnName = "fechamod";
        column.displayName = "fechamod";
        column.type = 1;
        column.length = 1;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.deletedDate = column;
        column.columnName = "fechabaja";
        column.displayName = "fechabaja";
        column.type = 1;
        column.length = 1;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        column = new Column();
        this.sinVersion = column;
        column.columnName = "sin_version";
        column.displayName = "sin_version";
        column.type = 1;
        column.length = 1;
        column.ownTable = false;
        column.required = true;
        column.generatedKey = false;
        addField(column);

        // These bind the base class's role fields to the Column instances above, so they must
        // follow the column assignments; on a first call done earlier they would copy null.
        this.createdField = this.createdDate;
        this.idField = this.modifiedDate;
        this.updatedField = this.deletedDate;
        this.deletedField = this.status;
    }

    /**
     * Empty override: no TreeNode is created or passed to addRelation for this table.
     */
    @Override
    public final void defineRelations()
    {
    }
}
