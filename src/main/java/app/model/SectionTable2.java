/*
 * Describes the section table to the sync layer and turns its cursor rows into ItemSection
 * records. The constructor sets the table name, sync time and read-write mode. defineSchema
 * creates and registers each column, keeps a reference to it in a matching field, and then points
 * the logging fields at some of those columns. defineRelations joins this table's id to a column
 * of the document table. readEntity and newEntity return a filled ItemSection, or null for a row
 * without an id.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

/**
 * Table object to store information about section into the data container
 */
public abstract class SectionTable2 extends DataTable {
    /**
     * Every Column field here stays null until defineSchema assigns it, so code that reads these
     * fields, defineRelations included, depends on defineSchema having run first.
     */
    public Column hasAccordionColumn;
    public Column hasProgressBarColumn;
    public Column hasContentsCounterColumn;
    public Column hasViewAllColumn;
    public Column sortOrderColumn;
    public Column statusColumn;
    public Column userAltaColumn;
    public Column userModColumn;
    public Column userBajaColumn;
    public Column fechaAltaColumn;
    public Column fechaModColumn;
    public Column fechaBajaColumn;
    public Column sinVersionColumn;
    /**
     * Set by defineRelations to the has_document relation node, so other code can reach that join
     * without searching the registered relations.
     */
    public TreeNode sectionJoin;
    public Column idColumn;
    public Column sectionIdColumn;
    public Column titleColumn;
    public Column iconColumn;
    public Column bulletColorColumn;
    public Column hasCompletionColumn;

    /**
     * Initializes object values for the class ItemSection corresponding to table section
     */
    public SectionTable2() {
        // Only sets plain values; no columns or relations are built here.
        syncTime = 29;
        tableName = "section";
        schema = TableSyncMode.TableSyncModeReadWrite;

    }

    /**
     * Reads an entity of the ItemSection from a cursor row
     *
     * @param cursor row from the database cursor
     * @return entity created and filled with its values, or null when the row has no id.
     */
    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        // Passing a null prefix means the id and every field are looked up under their bare column
        // names, as in a query on this table alone.
        if (hasIdValue(cursor, null)) {
            ItemSection completeObject = new ItemSection();
            fillFields(completeObject, cursor, null);
            return completeObject;
        }
        return null;
    }

    /**
     * Reads an entity of the ItemSection from a cursor row using a column prefix
     *
     * @param cursor     row from the database cursor
     * @param joinPrefix prefix used for all the fields from this table
     * @return entity created and filled with its values, or null when the row has no id.
     */
    @Override
    public final SyncRecord newEntity(Cursor cursor, String joinPrefix) {
        // Unlike readEntity, this is for rows where this table's columns carry joinPrefix, as in a
        // joined query; the null check lets a join with no matching section give no record instead
        // of an empty one.
        if (hasIdValue(cursor, joinPrefix)) {
            ItemSection completeObject = new ItemSection();
            fillFields(completeObject, cursor, joinPrefix);
            return completeObject;
        }
        return null;
    }

    /**
     * Define all the fields for the table section
     */
    @Override
    public final void defineSchema() {
        // One local is reused for every column. Each block assigns the new Column to its field
        // before addField, so the field and the registered column are the same object.
        Column f;

        // The id column is the only one marked ownTable and generatedKey and the only one not
        // required; every other column here is required and not generated.
        f = new Column();
        idColumn = f;
        f.columnName = "id";
        f.displayName = "oid";
        f.type = 3;
        f.length = 1;
        f.ownTable = true;
        f.required = false;
        f.generatedKey = true;
        addField(f);

        f = new Column();
        sectionIdColumn = f;
        f.columnName = "section_id";
        f.displayName = "section_id";
        f.type = 6;
        f.length = 8;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        titleColumn = f;
        f.columnName = "title";
        f.displayName = "title";
        f.type = 6;
        f.length = 8;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        iconColumn = f;
        f.columnName = "icon";
        f.displayName = "icon";
        f.type = 6;
        f.length = 8;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        bulletColorColumn = f;
        f.columnName = "bullet_color";
        f.displayName = "bullet_color";
        f.type = 6;
        f.length = 8;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        // has_completion and the four has_* columns after it all use type 24 with length 2.
        f = new Column();
        hasCompletionColumn = f;
        f.columnName = "has_completion";
        f.displayName = "has_completion";
        f.type = 24;
        f.length = 2;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        hasAccordionColumn = f;
        f.columnName = "has_accordion";
        f.displayName = "has_accordion";
        f.type = 24;
        f.length = 2;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        hasProgressBarColumn = f;
        f.columnName = "has_progress_bar";
        f.displayName = "has_progress_bar";
        f.type = 24;
        f.length = 2;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        hasContentsCounterColumn = f;
        f.columnName = "has_contents_counter";
        f.displayName = "has_contents_counter";
        f.type = 24;
        f.length = 2;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        hasViewAllColumn = f;
        f.columnName = "has_view_all";
        f.displayName = "has_view_all";
        f.type = 24;
        f.length = 2;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        // sort_order uses type 1 with length 1, the same settings as the four fecha and
        // sin_version columns below.
        f = new Column();
        sortOrderColumn = f;
        f.columnName = "sort_order";
        f.displayName = "sort_order";
        f.type = 1;
        f.length = 1;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        // The status column is registered here and assigned to deletedField at the end of
        // defineSchema.
        f = new Column();
        statusColumn = f;
        f.columnName = "status";
        f.displayName = "status";
        f.type = 25;
        f.length = 6;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        // The useralta, usermod and userbaja columns use type 3 with length 1, the same as the id
        // column, but unlike id they are required and not generated.
        f = new Column();
        userAltaColumn = f;
        f.columnName = "useralta";
        f.displayName = "useralta";
        f.type = 3;
        f.length = 1;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        userModColumn = f;
        f.columnName = "usermod";
        f.displayName = "usermod";
        f.type = 3;
        f.length = 1;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        userBajaColumn = f;
        f.columnName = "userbaja";
        f.displayName = "userbaja";
        f.type = 3;
        f.length = 1;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        fechaAltaColumn = f;
        f.columnName = "fechaalta";
        f.displayName = "fechaalta";
        f.type = 1;
        f.length = 1;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        fechaModColumn = f;
        f.columnName = "fechamod";
        f.displayName = "fechamod";
        f.type = 1;
        f.length = 1;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        fechaBajaColumn = f;
        f.columnName = "fechabaja";
        f.displayName = "fechabaja";
        f.type = 1;
        f.length = 1;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        f = new Column();
        sinVersionColumn = f;
        f.columnName = "sin_version";
        f.displayName = "sin_version";
        f.type = 1;
        f.length = 1;
        f.ownTable = false;
        f.required = true;
        f.generatedKey = false;
        addField(f);

        // Default logging fields
        createdField = fechaAltaColumn;
        // These assignments reuse columns registered above, so they must stay after those addField
        // blocks; moved earlier, they would store null. fechaalta, fechamod, fechabaja and status
        // fill the four logging slots in that order.
        idField = fechaModColumn;
        updatedField = fechaBajaColumn;
        deletedField = statusColumn;
    }

    /**
     * Define all the object relations
     */
    @Override
    public final void defineRelations() {
        TreeNode n;

        // Relationship 'has_document'
        n = new TreeNode();
        // The node is stored in sectionJoin before its settings are filled in. Because the field
        // and the node are the same object, the settings set below are seen through sectionJoin as
        // well.
        sectionJoin = n;
        n.tableRead = DocumentTable2.documentTable;
        n.tableWrite = SessionHolder3.instance;
        n.title = "has_document";
        n.key = "owned_by_section";
        n.type = 2;
        // Type 2 with index 5 differs from the type 1 that documentation_share_times uses for its
        // share_time relation.
        n.index = 5;
        // The link is this table's id and the child is the document table's owned_by_section
        // column, so a section's documents are the document rows whose owned_by_section equals
        // that section's id.
        n.addLink(idColumn);
        // database must be an AppDatabase whose documentTable2 is already set. Otherwise the cast
        // throws ClassCastException, or the field access throws NullPointerException.
        n.addChild(((AppDatabase) database).documentTable2.ownedBySectionColumn);
        addRelation(n);

    }

}
