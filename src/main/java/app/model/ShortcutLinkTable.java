/*
 * Describes the shortcut_link table to the sync layer and turns its rows into ShortcutItem
 * records. defineSchema creates every column, registers each with addField and then picks which of
 * them act as the created, id, updated and deleted markers; defineRelations links this table's
 * idColumn to the document and gallery tables. All column and relation fields stay null until
 * those two methods run, and defineRelations reads idColumn, so it depends on defineSchema having
 * run first. readEntity and newEntity build one record per cursor row, and findAllBy uses
 * readEntity to collect the non-deleted rows that match one column value.
 */
package app.model;

import android.database.Cursor;

import java.util.ArrayList;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class ShortcutLinkTable extends DataTable {
    // The document that the row belongs to; StudySet loads the rows by it.
    public Column documentIdColumn;
    /**
     * Generated key; both relations in defineRelations add it as their child column.
     */
    public Column idColumn;
    public Column resourceColumn;
    public Column subTypeColumn;
    public Column compactViewColumn;
    public Column shortcutTabIdColumn;
    public TreeNode documentLinkRelation;
    public TreeNode galleryLinkRelation;
    /**
     * Also serves as deletedField, so findAllBy drops rows whose status is 'D'.
     */
    public Column statusColumn;
    public Column creatorColumn;
    public Column modifierColumn;
    public Column deleterColumn;
    public Column createdDateColumn;
    public Column modifiedDateColumn;
    public Column deletedDateColumn;
    public Column sinVersionColumn;

    @Override
    public final void defineSchema() {
        // Every column follows the same steps: name and display name, a numeric type code, a
        // length, three flags, then addField. idColumn alone is set to required = false, ownTable
        // = true and generatedKey = true.
        Column idField = new Column();
        this.idColumn = idField;
        idField.columnName = "id";
        this.idColumn.displayName = "oid";
        this.idColumn.type = 3;
        this.idColumn.length = 1;
        this.idColumn.ownTable = true;
        this.idColumn.required = false;
        this.idColumn.generatedKey = true;
        addField(this.idColumn);

        Column resourceField = new Column();
        this.resourceColumn = resourceField;
        resourceField.columnName = "resource";
        this.resourceColumn.displayName = "resource";
        this.resourceColumn.type = 6;
        this.resourceColumn.length = 8;
        this.resourceColumn.ownTable = false;
        this.resourceColumn.required = true;
        this.resourceColumn.generatedKey = false;
        addField(this.resourceColumn);

        Column subTypeField = new Column();
        this.subTypeColumn = subTypeField;
        subTypeField.columnName = "sub_type";
        this.subTypeColumn.displayName = "sub_type";
        this.subTypeColumn.type = 6;
        this.subTypeColumn.length = 8;
        this.subTypeColumn.ownTable = false;
        this.subTypeColumn.required = true;
        this.subTypeColumn.generatedKey = false;
        addField(this.subTypeColumn);

        Column compactViewField = new Column();
        this.compactViewColumn = compactViewField;
        compactViewField.columnName = "is_compact_view";
        this.compactViewColumn.displayName = "is_compact_view";
        this.compactViewColumn.type = 24;
        this.compactViewColumn.length = 2;
        this.compactViewColumn.ownTable = false;
        this.compactViewColumn.required = true;
        this.compactViewColumn.generatedKey = false;
        addField(this.compactViewColumn);

        Column shortcutTabIdField = new Column();
        this.shortcutTabIdColumn = shortcutTabIdField;
        shortcutTabIdField.columnName = "shortcut_tab_id";
        this.shortcutTabIdColumn.displayName = "shortcut_tab_id";
        this.shortcutTabIdColumn.type = 6;
        this.shortcutTabIdColumn.length = 8;
        this.shortcutTabIdColumn.ownTable = false;
        this.shortcutTabIdColumn.required = true;
        this.shortcutTabIdColumn.generatedKey = false;
        addField(this.shortcutTabIdColumn);

        Column statusField = new Column();
        this.statusColumn = statusField;
        statusField.columnName = "status";
        this.statusColumn.displayName = "status";
        this.statusColumn.type = 25;
        this.statusColumn.length = 6;
        this.statusColumn.ownTable = false;
        this.statusColumn.required = true;
        this.statusColumn.generatedKey = false;
        addField(this.statusColumn);

        // The three user columns share idColumn's type code and length, but unlike it they are
        // required and not generated.
        Column creatorField = new Column();
        this.creatorColumn = creatorField;
        creatorField.columnName = "useralta";
        this.creatorColumn.displayName = "useralta";
        this.creatorColumn.type = 3;
        this.creatorColumn.length = 1;
        this.creatorColumn.ownTable = false;
        this.creatorColumn.required = true;
        this.creatorColumn.generatedKey = false;
        addField(this.creatorColumn);

        Column modifierField = new Column();
        this.modifierColumn = modifierField;
        modifierField.columnName = "usermod";
        this.modifierColumn.displayName = "usermod";
        this.modifierColumn.type = 3;
        this.modifierColumn.length = 1;
        this.modifierColumn.ownTable = false;
        this.modifierColumn.required = true;
        this.modifierColumn.generatedKey = false;
        addField(this.modifierColumn);

        Column deleterField = new Column();
        this.deleterColumn = deleterField;
        deleterField.columnName = "userbaja";
        this.deleterColumn.displayName = "userbaja";
        this.deleterColumn.type = 3;
        this.deleterColumn.length = 1;
        this.deleterColumn.ownTable = false;
        this.deleterColumn.required = true;
        this.deleterColumn.generatedKey = false;
        addField(this.deleterColumn);

        // The three date columns and sin_version all take type code 1 with length 1.
        Column createdDateField = new Column();
        this.createdDateColumn = createdDateField;
        createdDateField.columnName = "fechaalta";
        this.createdDateColumn.displayName = "fechaalta";
        this.createdDateColumn.type = 1;
        this.createdDateColumn.length = 1;
        this.createdDateColumn.ownTable = false;
        this.createdDateColumn.required = true;
        this.createdDateColumn.generatedKey = false;
        addField(this.createdDateColumn);

        Column modifiedDateField = new Column();
        this.modifiedDateColumn = modifiedDateField;
        modifiedDateField.columnName = "fechamod";
        this.modifiedDateColumn.displayName = "fechamod";
        this.modifiedDateColumn.type = 1;
        this.modifiedDateColumn.length = 1;
        this.modifiedDateColumn.ownTable = false;
        this.modifiedDateColumn.required = true;
        this.modifiedDateColumn.generatedKey = false;
        addField(this.modifiedDateColumn);

        Column deletedDateField = new Column();
        this.deletedDateColumn = deletedDateField;
        deletedDateField.columnName = "fechabaja";
        this.deletedDateColumn.displayName = "fechabaja";
        this.deletedDateColumn.type = 1;
        this.deletedDateColumn.length = 1;
        this.deletedDateColumn.ownTable = false;
        this.deletedDateColumn.required = true;
        this.deletedDateColumn.generatedKey = false;
        addField(this.deletedDateColumn);

        Column versionField = new Column();
        this.sinVersionColumn = versionField;
        versionField.columnName = "sin_version";
        this.sinVersionColumn.displayName = "sin_version";
        this.sinVersionColumn.type = 1;
        this.sinVersionColumn.length = 1;
        this.sinVersionColumn.ownTable = false;
        this.sinVersionColumn.required = true;
        this.sinVersionColumn.generatedKey = false;
        addField(this.sinVersionColumn);

        // documentIdColumn is built without setting ownTable or generatedKey, so both keep
        // whatever value a new Column starts with.
        documentIdColumn = new Column();
        documentIdColumn.columnName = "document_id";
        documentIdColumn.displayName = "document_id";
        documentIdColumn.type = 3;
        documentIdColumn.length = 1;
        documentIdColumn.required = true;
        addField(documentIdColumn);
        // These assignments need the columns above to exist already; deletedField is what
        // findAllBy compares against 'D', while createdField, idField and updatedField point at
        // fechaalta, fechamod and fechabaja.
        this.createdField = this.createdDateColumn;
        this.idField = this.modifiedDateColumn;
        this.updatedField = this.deletedDateColumn;
        this.deletedField = this.statusColumn;
    }

    /**
     * Only sets table-level values; the column fields are filled later by defineSchema. tableName
     * is the name findAllBy puts in its FROM clause, and the schema field receives the read-write
     * sync mode.
     */
    public ShortcutLinkTable() {
        this.syncTime = 22L;
        this.tableName = "shortcut_link";
        this.schema = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * Returns null rather than an empty record when hasIdValue reports no id for the row;
     * otherwise a new ShortcutItem is filled from the current cursor position with a null second
     * argument.
     */
    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        ShortcutItem shortcutItem = null;
        if (hasIdValue(cursor, null)) {
            shortcutItem = new ShortcutItem();
            fillFields(shortcutItem, cursor, null);
        }
        return shortcutItem;
    }

    /**
     * Same steps as readEntity, but forwards str to both hasIdValue and fillFields instead of
     * null, so the same check and fill run with the caller's string.
     */
    @Override
    public final SyncRecord newEntity(Cursor cursor, String str) {
        ShortcutItem shortcutItem = null;
        if (hasIdValue(cursor, str)) {
            shortcutItem = new ShortcutItem();
            fillFields(shortcutItem, cursor, str);
        }
        return shortcutItem;
    }

    /**
     * Builds two relations with the same shape: key and title equal, type 1, index 5, read table
     * AppHolder3.instance and this table's idColumn as the child. They differ only in write table
     * and linked column: DocumentTable2.documentTable with the database's documentTable2 id, or
     * AppInstance2.instance with appInstance2's id.
     */
    @Override
    public final void defineRelations() {
        TreeNode treeNode = new TreeNode();
        this.documentLinkRelation = treeNode;
        treeNode.tableRead = AppHolder3.instance;
        treeNode.tableWrite = DocumentTable2.documentTable;
        treeNode.title = "shortcut_from_document";
        this.documentLinkRelation.key = "shortcut_from_document";
        this.documentLinkRelation.type = 1;
        this.documentLinkRelation.index = 5;
        // this.database must be an AppDatabase here, otherwise the cast throws ClassCastException.
        this.documentLinkRelation.addLink(((AppDatabase) this.database).documentTable2.idColumn);
        this.documentLinkRelation.addChild(this.idColumn);
        addRelation(this.documentLinkRelation);

        TreeNode treeNode2 = new TreeNode();
        this.galleryLinkRelation = treeNode2;
        treeNode2.tableRead = AppHolder3.instance;
        treeNode2.tableWrite = AppInstance2.instance;
        treeNode2.title = "shortcut_from_gallery";
        this.galleryLinkRelation.key = "shortcut_from_gallery";
        this.galleryLinkRelation.type = 1;
        this.galleryLinkRelation.index = 5;
        this.galleryLinkRelation.addLink(((AppDatabase) this.database).appInstance2.idColumn);
        this.galleryLinkRelation.addChild(this.idColumn);
        addRelation(this.galleryLinkRelation);
    }

    // Rows whose column equals the value and that are not marked deleted; null if reading fails.
    public final ArrayList<ShortcutItem> findAllBy(Column column, Object obj) {
        // For resourceColumn and value 7 the query reads SELECT * FROM shortcut_link WHERE
        // resource = ? AND status != 'D' followed by orderClause(), with "7" bound to the
        // placeholder.
        ArrayList arrayList = new ArrayList();
        // obj must not be null, since its toString() supplies the bound argument; a null obj
        // throws NullPointerException before any cursor is opened.
        Cursor cursor = this.database.rawQueryArgs(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.tableName, column.columnName, this.deletedField.columnName, "D", orderClause()), new String[]{obj.toString()});
        try {
            while (cursor.moveToNext()) {
                // readEntity returns null for a row with no id value, so the list may hold null
                // entries.
                arrayList.add(readEntity(cursor));
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        // Reached only when the loop ends normally; each catch branch closes the cursor on its own
        // path.
        cursor.close();
        return arrayList;
    }
}
