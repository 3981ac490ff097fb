/*
 * Describes the theme_backgorund_image table, whose rows are read as QuestionRecord objects:
 * defineSchema builds and registers each column through addField and names the audit columns, and
 * defineRelations adds one relation in which the id of the AppDatabase's statsTable links to this
 * table's theme_background_id column. readEntity and newEntity return null for rows without an id.
 * defineRelations reads themeBackgroundIdColumn, so defineSchema has to run before it.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class ThemeBackgroundTableBase extends DataTable
{
	/**
	 * Each Column field is null until defineSchema assigns it.
	 */
	public Column idColumn;

	public Column themeBackgroundIdColumn;

	public Column imageColumn;

	public Column statusColumn;
	public Column useraltaColumn;
	public Column usermodColumn;
	public Column userbajaColumn;
	public Column fechaaltaColumn;
	public Column fechamodColumn;
	public Column fechabajaColumn;
	public Column sinVersionColumn;

	/**
	 * Null until defineRelations runs.
	 */
	public TreeNode backgroundRelation;


    /**
     * syncTime, tableName and schema are set after super() returns, so code run inside DataTable's
     * constructor sees none of them.
     */
    public ThemeBackgroundTableBase()
    {
        super();
        this.syncTime = 4L;
        this.tableName = "theme_backgorund_image";
        this.schema = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * Returns null when hasIdValue finds no id on the current row; otherwise a QuestionRecord
     * filled from that row.
     */
    @Override
    public final SyncRecord readEntity(Cursor cursor)
    {
        QuestionRecord record = null;
        if (this.hasIdValue(cursor, null)) {
            record = new QuestionRecord();
            this.fillFields(record, cursor, null);
        }
        return (SyncRecord)record;
    }

    /**
     * As readEntity, with prefix passed to both hasIdValue and fillFields.
     */
    @Override
    public final SyncRecord newEntity(Cursor cursor, String prefix)
    {
        QuestionRecord record = null;
        if (this.hasIdValue(cursor, prefix)) {
            record = new QuestionRecord();
            this.fillFields(record, cursor, prefix);
        }
        return (SyncRecord)record;
    }

    @Override
    public final void defineSchema()
    {
        // idColumn alone has ownTable and generatedKey true and required false; every other column
        // is required and not generated.
        this.idColumn = new Column();
        this.idColumn.columnName = "id";
        this.idColumn.displayName = "oid";
        this.idColumn.type = 3;
        this.idColumn.length = 1;
        this.idColumn.ownTable = true;
        this.idColumn.required = false;
        this.idColumn.generatedKey = true;

        this.addField(this.idColumn);

        // theme_background_id is the child column of backgroundRelation, so the relation depends
        // on it being built here.
        this.themeBackgroundIdColumn = new Column();
        this.themeBackgroundIdColumn.columnName = "theme_background_id";
        this.themeBackgroundIdColumn.displayName = "theme_background_id";
        this.themeBackgroundIdColumn.type = 3;
        this.themeBackgroundIdColumn.length = 1;
        this.themeBackgroundIdColumn.ownTable = false;
        this.themeBackgroundIdColumn.required = true;
        this.themeBackgroundIdColumn.generatedKey = false;

        this.addField(this.themeBackgroundIdColumn);

        this.imageColumn = new Column();
        this.imageColumn.columnName = "image";
        this.imageColumn.displayName = "image";
        this.imageColumn.type = 6;
        this.imageColumn.length = 8;
        this.imageColumn.ownTable = false;
        this.imageColumn.required = true;
        this.imageColumn.generatedKey = false;

        this.addField(this.imageColumn);

        // The audit columns from status to sin_version match those in BaseQuestionTable and
        // DocumentGameTable in name, type and length.
        this.statusColumn = new Column();
        this.statusColumn.columnName = "status";
        this.statusColumn.displayName = "status";
        this.statusColumn.type = 25;
        this.statusColumn.length = 6;
        this.statusColumn.ownTable = false;
        this.statusColumn.required = true;
        this.statusColumn.generatedKey = false;

        this.addField(this.statusColumn);

        this.useraltaColumn = new Column();
        this.useraltaColumn.columnName = "useralta";
        this.useraltaColumn.displayName = "useralta";
        this.useraltaColumn.type = 3;
        this.useraltaColumn.length = 1;
        this.useraltaColumn.ownTable = false;
        this.useraltaColumn.required = true;
        this.useraltaColumn.generatedKey = false;

        this.addField(this.useraltaColumn);

        this.usermodColumn = new Column();
        this.usermodColumn.columnName = "usermod";
        this.usermodColumn.displayName = "usermod";
        this.usermodColumn.type = 3;
        this.usermodColumn.length = 1;
        this.usermodColumn.ownTable = false;
        this.usermodColumn.required = true;
        this.usermodColumn.generatedKey = false;

        this.addField(this.usermodColumn);

        this.userbajaColumn = new Column();
        this.userbajaColumn.columnName = "userbaja";
        this.userbajaColumn.displayName = "userbaja";
        this.userbajaColumn.type = 3;
        this.userbajaColumn.length = 1;
        this.userbajaColumn.ownTable = false;
        this.userbajaColumn.required = true;
        this.userbajaColumn.generatedKey = false;

        this.addField(this.userbajaColumn);

        this.fechaaltaColumn = new Column();
        this.fechaaltaColumn.columnName = "fechaalta";
        this.fechaaltaColumn.displayName = "fechaalta";
        this.fechaaltaColumn.type = 1;
        this.fechaaltaColumn.length = 1;
        this.fechaaltaColumn.ownTable = false;
        this.fechaaltaColumn.required = true;
        this.fechaaltaColumn.generatedKey = false;

        this.addField(this.fechaaltaColumn);

        this.fechamodColumn = new Column();
        this.fechamodColumn.columnName = "fechamod";
        this.fechamodColumn.displayName = "fechamod";
        this.fechamodColumn.type = 1;
        this.fechamodColumn.length = 1;
        this.fechamodColumn.ownTable = false;
        this.fechamodColumn.required = true;
        this.fechamodColumn.generatedKey = false;

        this.addField(this.fechamodColumn);

        this.fechabajaColumn = new Column();
        this.fechabajaColumn.columnName = "fechabaja";
        this.fechabajaColumn.displayName = "fechabaja";
        this.fechabajaColumn.type = 1;
        this.fechabajaColumn.length = 1;
        this.fechabajaColumn.ownTable = false;
        this.fechabajaColumn.required = true;
        this.fechabajaColumn.generatedKey = false;

        this.addField(this.fechabajaColumn);

        this.sinVersionColumn = new Column();
        this.sinVersionColumn.columnName = "sin_version";
        this.sinVersionColumn.displayName = "sin_version";
        this.sinVersionColumn.type = 1;
        this.sinVersionColumn.length = 1;
        this.sinVersionColumn.ownTable = false;
        this.sinVersionColumn.required = true;
        this.sinVersionColumn.generatedKey = false;

        this.addField(this.sinVersionColumn);

        // Same mapping as the other tables: created, id, updated and deleted point at fechaalta,
        // fechamod, fechabaja and status.
        this.createdField = this.fechaaltaColumn;
        this.idField = this.fechamodColumn;
        this.updatedField = this.fechabajaColumn;
        this.deletedField = this.statusColumn;
    }

    /**
     * The link is statsTable's idColumn and the child is this table's theme_background_id, so each
     * row here refers to a statsTable row through that column; type 1 and index 5 match the
     * relations in DocumentGameTable.
     */
    @Override
    public final void defineRelations()
    {

        backgroundRelation = new TreeNode();
        // SettingsTable.settingsTable and StatsTable.statsTable are static fields read at call
        // time; the relation gets null for any not yet set.
        backgroundRelation.tableRead = SettingsTable.settingsTable;
        backgroundRelation.tableWrite = StatsTable.statsTable;
        backgroundRelation.title = "background";
        backgroundRelation.key = "background";
        backgroundRelation.type = 1;
        backgroundRelation.index = 5;
        // This assumes database is an AppDatabase whose statsTable (the background table) is already set up.
        backgroundRelation.addLink(((AppDatabase) database).statsTable.idColumn);
        backgroundRelation.addChild(themeBackgroundIdColumn);

        // addRelation comes last, once the node is fully built.
        this.addRelation(backgroundRelation);
    }
}
