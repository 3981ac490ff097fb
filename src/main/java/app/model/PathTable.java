/*
 * Schema of the read-write synchronised path table: defineSchema builds its twenty-one columns,
 * readEntity and newEntity turn cursor rows into Course records, and no relations are defined.
 * Columns are built as a chain in which each TableColumnHelper.addColumn call receives the column
 * configured just before it, and only the last column is registered with addField. The audit
 * columns are then assigned to the created, id, updated and deleted metadata roles. Four title
 * columns are also reachable under label aliases.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;

public abstract class PathTable extends DataTable {
    /**
     * Sets the table's sync constants: 29 as syncTime, path as the table name and the read-write
     * sync mode.
     */
    public PathTable() {
        syncTime = 29L;
        tableName = "path";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * Yields null for a row without an id value; otherwise a new Course filled from the row's
     * unprefixed columns.
     */
    @Override
    public final SyncRecord readEntity(final Cursor cursor) {
        Course course = null;
        if (hasIdValue(cursor, null)) {
            course = new Course();
            fillFields(course, cursor, null);
        }
        return course;
    }

    /**
     * Same as readEntity, but the prefix is passed to both the id check and the field fill, so
     * rows whose columns carry a table prefix map to a Course as well.
     */
    @Override
    public final SyncRecord newEntity(final Cursor cursor, final String tablePrefix) {
        Course course = null;
        if (hasIdValue(cursor, tablePrefix)) {
            course = new Course();
            fillFields(course, cursor, tablePrefix);
        }
        return course;
    }

    @Override
    public final void defineSchema() {
        //idField
        idColumn = new Column();
        // The key column is the only one with ownTable and generatedKey set and required cleared,
        // and its display name oid differs from its column name.
        idColumn.columnName = "id";
        idColumn.displayName = "oid";
        idColumn.type = 3;
        idColumn.length = 1;
        idColumn.ownTable = true;
        idColumn.required = false;
        idColumn.generatedKey = true;

        // Each addFieldTo call takes the finished column and yields the next one
        pathIdColumn = TableColumnHelper.addColumn(this, idColumn);
        // Each column sets all seven properties after addColumn returns it, because the next
        // addColumn call is handed this finished column.
        pathIdColumn.columnName = "path_id";
        pathIdColumn.displayName = "path_id";
        // Type code 6 with length 8 is shared by the path id and the four title columns.
        pathIdColumn.type = 6;
        pathIdColumn.length = 8;
        pathIdColumn.ownTable = false;
        pathIdColumn.required = true;
        pathIdColumn.generatedKey = false;

        // Adding a column means inserting an addColumn call that takes the preceding column, then
        // passing the new column to the call that follows it; reordering these blocks changes
        // which column each call receives.
        indexTitleColumn = TableColumnHelper.addColumn(this, pathIdColumn);
        indexTitleColumn.columnName = "index_title";
        indexTitleColumn.displayName = "index_title";
        indexTitleColumn.type = 6;
        indexTitleColumn.length = 8;
        indexTitleColumn.ownTable = false;
        indexTitleColumn.required = true;
        indexTitleColumn.generatedKey = false;

        materialsTitleColumn = TableColumnHelper.addColumn(this, indexTitleColumn);
        materialsTitleColumn.columnName = "materials_title";
        materialsTitleColumn.displayName = "materials_title";
        materialsTitleColumn.type = 6;
        materialsTitleColumn.length = 8;
        materialsTitleColumn.ownTable = false;
        materialsTitleColumn.required = true;
        materialsTitleColumn.generatedKey = false;

        courseTitleColumn = TableColumnHelper.addColumn(this, materialsTitleColumn);
        courseTitleColumn.columnName = "course_title";
        courseTitleColumn.displayName = "course_title";
        courseTitleColumn.type = 6;
        courseTitleColumn.length = 8;
        courseTitleColumn.ownTable = false;
        courseTitleColumn.required = true;
        courseTitleColumn.generatedKey = false;

        outstandingTitleColumn = TableColumnHelper.addColumn(this, courseTitleColumn);
        outstandingTitleColumn.columnName = "outstanding_title";
        outstandingTitleColumn.displayName = "outstanding_title";
        outstandingTitleColumn.type = 6;
        outstandingTitleColumn.length = 8;
        outstandingTitleColumn.ownTable = false;
        outstandingTitleColumn.required = true;
        outstandingTitleColumn.generatedKey = false;

        coverColumn = TableColumnHelper.addColumn(this, outstandingTitleColumn);
        coverColumn.columnName = "cover";
        coverColumn.displayName = "cover";
        // Cover, mode, blocker type, blocker day interval, the three fecha columns and sin_version
        // all use type code 1 with length 1.
        coverColumn.type = 1;
        coverColumn.length = 1;
        coverColumn.ownTable = false;
        coverColumn.required = true;
        coverColumn.generatedKey = false;

        modeColumn = TableColumnHelper.addColumn(this, coverColumn);
        modeColumn.columnName = "mode";
        modeColumn.displayName = "mode";
        modeColumn.type = 1;
        modeColumn.length = 1;
        modeColumn.ownTable = false;
        modeColumn.required = true;
        modeColumn.generatedKey = false;

        blockerTypeColumn = TableColumnHelper.addColumn(this, modeColumn);
        blockerTypeColumn.columnName = "blocker_type";
        blockerTypeColumn.displayName = "blocker_type";
        blockerTypeColumn.type = 1;
        blockerTypeColumn.length = 1;
        blockerTypeColumn.ownTable = false;
        blockerTypeColumn.required = true;
        blockerTypeColumn.generatedKey = false;

        blockerStartsDateColumn = TableColumnHelper.addColumn(this, blockerTypeColumn);
        blockerStartsDateColumn.columnName = "blocker_starts_date";
        blockerStartsDateColumn.displayName = "blocker_starts_date";
        // The blocker start date and eta are the two columns with type code 17.
        blockerStartsDateColumn.type = 17;
        blockerStartsDateColumn.length = 1;
        blockerStartsDateColumn.ownTable = false;
        blockerStartsDateColumn.required = true;
        blockerStartsDateColumn.generatedKey = false;

        etaColumn = TableColumnHelper.addColumn(this, blockerStartsDateColumn);
        etaColumn.columnName = "eta";
        etaColumn.displayName = "eta";
        etaColumn.type = 17;
        etaColumn.length = 1;
        etaColumn.ownTable = false;
        etaColumn.required = true;
        etaColumn.generatedKey = false;

        blockerDaysIntervalColumn = TableColumnHelper.addColumn(this, etaColumn);
        blockerDaysIntervalColumn.columnName = "blocker_days_interval";
        blockerDaysIntervalColumn.displayName = "blocker_days_interval";
        blockerDaysIntervalColumn.type = 1;
        blockerDaysIntervalColumn.length = 1;
        blockerDaysIntervalColumn.ownTable = false;
        blockerDaysIntervalColumn.required = true;
        blockerDaysIntervalColumn.generatedKey = false;

        fixedColumn = TableColumnHelper.addColumn(this, blockerDaysIntervalColumn);
        fixedColumn.columnName = "fixed";
        fixedColumn.displayName = "fixed";
        // fixed is the only column with type code 24 and length 2.
        fixedColumn.type = 24;
        fixedColumn.length = 2;
        fixedColumn.ownTable = false;
        fixedColumn.required = true;
        fixedColumn.generatedKey = false;

        statusColumn = TableColumnHelper.addColumn(this, fixedColumn);
        statusColumn.columnName = "status";
        statusColumn.displayName = "status";
        // status is the only column with type code 25 and length 6; it becomes the deleted marker
        // at the end of defineSchema.
        statusColumn.type = 25;
        statusColumn.length = 6;
        statusColumn.ownTable = false;
        statusColumn.required = true;
        statusColumn.generatedKey = false;

        userAltaColumn = TableColumnHelper.addColumn(this, statusColumn);
        // The three user columns share the key column's type code 3 but are required and not
        // generated.
        userAltaColumn.columnName = "useralta";
        userAltaColumn.displayName = "useralta";
        userAltaColumn.type = 3;
        userAltaColumn.length = 1;
        userAltaColumn.ownTable = false;
        userAltaColumn.required = true;
        userAltaColumn.generatedKey = false;

        userModColumn = TableColumnHelper.addColumn(this, userAltaColumn);
        userModColumn.columnName = "usermod";
        userModColumn.displayName = "usermod";
        userModColumn.type = 3;
        userModColumn.length = 1;
        userModColumn.ownTable = false;
        userModColumn.required = true;
        userModColumn.generatedKey = false;

        userBajaColumn = TableColumnHelper.addColumn(this, userModColumn);
        userBajaColumn.columnName = "userbaja";
        userBajaColumn.displayName = "userbaja";
        userBajaColumn.type = 3;
        userBajaColumn.length = 1;
        userBajaColumn.ownTable = false;
        userBajaColumn.required = true;
        userBajaColumn.generatedKey = false;

        fechaAltaColumn = TableColumnHelper.addColumn(this, userBajaColumn);
        // The fecha columns are configured like the other type-1 columns; only the assignments at
        // the end give them their metadata roles.
        fechaAltaColumn.columnName = "fechaalta";
        fechaAltaColumn.displayName = "fechaalta";
        fechaAltaColumn.type = 1;
        fechaAltaColumn.length = 1;
        fechaAltaColumn.ownTable = false;
        fechaAltaColumn.required = true;
        fechaAltaColumn.generatedKey = false;

        fechaModColumn = TableColumnHelper.addColumn(this, fechaAltaColumn);
        fechaModColumn.columnName = "fechamod";
        fechaModColumn.displayName = "fechamod";
        fechaModColumn.type = 1;
        fechaModColumn.length = 1;
        fechaModColumn.ownTable = false;
        fechaModColumn.required = true;
        fechaModColumn.generatedKey = false;

        fechaBajaColumn = TableColumnHelper.addColumn(this, fechaModColumn);
        fechaBajaColumn.columnName = "fechabaja";
        fechaBajaColumn.displayName = "fechabaja";
        fechaBajaColumn.type = 1;
        fechaBajaColumn.length = 1;
        fechaBajaColumn.ownTable = false;
        fechaBajaColumn.required = true;
        fechaBajaColumn.generatedKey = false;

        sinVersionColumn = TableColumnHelper.addColumn(this, fechaBajaColumn);
        sinVersionColumn.columnName = "sin_version";
        sinVersionColumn.displayName = "sin_version";
        sinVersionColumn.type = 1;
        sinVersionColumn.length = 1;
        sinVersionColumn.ownTable = false;
        sinVersionColumn.required = true;
        sinVersionColumn.generatedKey = false;
        // As the last link in the chain, sin_version is registered directly with addField, since
        // no later addColumn call receives it.
        addField(sinVersionColumn);

        // Metadatos
        createdField = fechaAltaColumn;
        // The metadata roles point at the audit columns: fechaalta as created, fechamod as
        // idField, fechabaja as updated and status as deleted; renaming or removing one of these
        // columns must keep these links.
        idField = fechaModColumn;
        updatedField = fechaBajaColumn;
        deletedField = statusColumn;
    }

    /**
     * The path table declares no relations to other tables.
     */
    @Override
    public final void defineRelations() {
    }

    /**
     * Column handles filled in by defineSchema; they stay null until it has run.
     */
    public Column idColumn;
    public Column pathIdColumn;
    public Column indexTitleColumn;
    public Column materialsTitleColumn;
    public Column courseTitleColumn;
    public Column outstandingTitleColumn;
    public Column coverColumn;
    // The title columns under the names that the path screen reads; set after defineSchema.
    public Column indexLabel = this.indexTitleColumn;
    public Column materialsLabel = this.materialsTitleColumn;
    public Column importantLabel = this.outstandingTitleColumn;
    public Column title = this.courseTitleColumn;
    // The card style of the path's contents tab (Course.listTypes), kept with the values of a parsed
    // path only: it is no column of the table.
    public final Column type = new Column();
    public Column modeColumn;
    public Column blockerTypeColumn;
    public Column blockerStartsDateColumn;
    public Column etaColumn;
    public Column blockerDaysIntervalColumn;
    public Column fixedColumn;
    public Column statusColumn;
    public Column userAltaColumn;
    public Column userModColumn;
    public Column userBajaColumn;
    public Column fechaAltaColumn;
    public Column fechaModColumn;
    public Column fechaBajaColumn;
    public Column sinVersionColumn;
}
