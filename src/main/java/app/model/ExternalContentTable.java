/*
 * Describes the "content_external" table for the sync layer: its columns, how a cursor row becomes
 * an entity, and its link to a parent document. The constructor sets the table's name, sync mode
 * and syncTime after DataTable's own setup has run. defineSchema builds the columns as a chain,
 * each one passed into the next registerColumn call, and closes it with addField. It then adds a
 * separate document_id column. readEntity and newEntity turn a row into a LinkPreview only when
 * the row has an id value. defineRelations joins document_id to the document table's id, so it
 * needs defineSchema to have run first.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;
import app.sync.TreeNode;

public abstract class ExternalContentTable extends DataTable {
    // Columns under the names that other classes read; DataTable's constructor has made them
    // (defineSchema) before these initialisers run.
    public Column author = this.siteColumn;
    // The document that the row belongs to; StudySet loads the rows by it.
    public Column documentIdColumn;
    public Column canonicalColumn;
    public Column dateColumn;
    public Column descriptionColumn;
    public Column durationColumn;
    public Column faviconColumn;
    public Column fechaAltaColumn;
    public Column fechaBajaColumn;
    public Column fechaModColumn;
    public Column htmlCardColumn;
    public Column htmlColumn;
    public Column idColumn;
    public Column logoColumn;
    public Column mediaColumn;
    public Column shortLinkColumn;
    public Column siteColumn;
    public Column sinVersionColumn;
    public Column statusColumn;
    public Column thumbnailColumn;
    public Column titleColumn;
    public Column urlColumn;
    public Column userAltaColumn;
    public Column userBajaColumn;
    public Column userModColumn;
    public TreeNode parentRelation;

    public ExternalContentTable() {
        super();
        // These run after super(), so they replace whatever DataTable's constructor left in these
        // fields.
        this.syncTime = 28L;
        this.tableName = "content_external";
        this.schema = TableSyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord readEntity(Cursor cursor) {
        // A row without an id value yields null rather than an empty LinkPreview, so callers must
        // handle null.
        if (hasIdValue(cursor, null)) {
            LinkPreview preview = new LinkPreview();
            fillFields(preview, cursor, null);
            return preview;
        }
        return null;
    }

    @Override
    public final SyncRecord newEntity(Cursor cursor, String str) {
        // This differs from readEntity only in passing str through to both hasIdValue and
        // fillFields, where readEntity passes null.
        if (hasIdValue(cursor, str)) {
            LinkPreview preview = new LinkPreview();
            fillFields(preview, cursor, str);
            return preview;
        }
        return null;
    }

    @Override
    public final void defineSchema() {
        // The id column is made directly with new Column and starts the chain that the following
        // registerColumn calls continue.
        this.idColumn = new Column();
        this.idColumn.columnName = "id";
        this.idColumn.displayName = "oid";
        this.idColumn.type = 3;
        this.idColumn.length = 1;
        // This is the only column marked ownTable, generatedKey and not required; every column in
        // the chain after it sets the opposite of all three.
        this.idColumn.ownTable = true;
        this.idColumn.required = false;
        this.idColumn.generatedKey = true;

        // Each registerColumn call receives the column filled in just before it, so the order of
        // these blocks is the order in which the columns are handed over. Reordering or removing a
        // block changes which column is passed next.
        this.urlColumn = ColumnUtil.registerColumn(this, this.idColumn);
        this.urlColumn.columnName = "url";
        this.urlColumn.displayName = "url";
        // Type 6 with length 8 is shared by url, title, description, canonical, short_link, site,
        // media, html, html_card, logo, favicon and thumbnail.
        this.urlColumn.type = 6;
        this.urlColumn.length = 8;
        this.urlColumn.ownTable = false;
        this.urlColumn.required = true;
        this.urlColumn.generatedKey = false;

        this.titleColumn = ColumnUtil.registerColumn(this, this.urlColumn);
        this.titleColumn.columnName = "title";
        this.titleColumn.displayName = "title";
        this.titleColumn.type = 6;
        this.titleColumn.length = 8;
        this.titleColumn.ownTable = false;
        this.titleColumn.required = true;
        this.titleColumn.generatedKey = false;

        this.descriptionColumn = ColumnUtil.registerColumn(this, this.titleColumn);
        this.descriptionColumn.columnName = "description";
        this.descriptionColumn.displayName = "description";
        this.descriptionColumn.type = 6;
        this.descriptionColumn.length = 8;
        this.descriptionColumn.ownTable = false;
        this.descriptionColumn.required = true;
        this.descriptionColumn.generatedKey = false;

        this.dateColumn = ColumnUtil.registerColumn(this, this.descriptionColumn);
        this.dateColumn.columnName = "date";
        this.dateColumn.displayName = "date";
        // Date is the only column with type 17; the fecha columns and sin_version use type 1
        // instead.
        this.dateColumn.type = 17;
        this.dateColumn.length = 1;
        this.dateColumn.ownTable = false;
        this.dateColumn.required = true;
        this.dateColumn.generatedKey = false;

        this.canonicalColumn = ColumnUtil.registerColumn(this, this.dateColumn);
        this.canonicalColumn.columnName = "canonical";
        this.canonicalColumn.displayName = "canonical";
        this.canonicalColumn.type = 6;
        this.canonicalColumn.length = 8;
        this.canonicalColumn.ownTable = false;
        this.canonicalColumn.required = true;
        this.canonicalColumn.generatedKey = false;

        this.shortLinkColumn = ColumnUtil.registerColumn(this, this.canonicalColumn);
        this.shortLinkColumn.columnName = "short_link";
        this.shortLinkColumn.displayName = "short_link";
        this.shortLinkColumn.type = 6;
        this.shortLinkColumn.length = 8;
        this.shortLinkColumn.ownTable = false;
        this.shortLinkColumn.required = true;
        this.shortLinkColumn.generatedKey = false;

        this.durationColumn = ColumnUtil.registerColumn(this, this.shortLinkColumn);
        this.durationColumn.columnName = "duration";
        this.durationColumn.displayName = "duration";
        // Duration is the only column with type 2.
        this.durationColumn.type = 2;
        this.durationColumn.length = 1;
        this.durationColumn.ownTable = false;
        this.durationColumn.required = true;
        this.durationColumn.generatedKey = false;

        this.siteColumn = ColumnUtil.registerColumn(this, this.durationColumn);
        // The author field declared above is assigned this same Column object, so changes made
        // through either name affect both.
        this.siteColumn.columnName = "site";
        this.siteColumn.displayName = "site";
        this.siteColumn.type = 6;
        this.siteColumn.length = 8;
        this.siteColumn.ownTable = false;
        this.siteColumn.required = true;
        this.siteColumn.generatedKey = false;

        this.mediaColumn = ColumnUtil.registerColumn(this, this.siteColumn);
        this.mediaColumn.columnName = "media";
        this.mediaColumn.displayName = "media";
        this.mediaColumn.type = 6;
        this.mediaColumn.length = 8;
        this.mediaColumn.ownTable = false;
        this.mediaColumn.required = true;
        this.mediaColumn.generatedKey = false;

        this.htmlColumn = ColumnUtil.registerColumn(this, this.mediaColumn);
        this.htmlColumn.columnName = "html";
        this.htmlColumn.displayName = "html";
        this.htmlColumn.type = 6;
        this.htmlColumn.length = 8;
        this.htmlColumn.ownTable = false;
        this.htmlColumn.required = true;
        this.htmlColumn.generatedKey = false;

        this.htmlCardColumn = ColumnUtil.registerColumn(this, this.htmlColumn);
        this.htmlCardColumn.columnName = "html_card";
        this.htmlCardColumn.displayName = "html_card";
        this.htmlCardColumn.type = 6;
        this.htmlCardColumn.length = 8;
        this.htmlCardColumn.ownTable = false;
        this.htmlCardColumn.required = true;
        this.htmlCardColumn.generatedKey = false;

        this.logoColumn = ColumnUtil.registerColumn(this, this.htmlCardColumn);
        this.logoColumn.columnName = "logo";
        this.logoColumn.displayName = "logo";
        this.logoColumn.type = 6;
        this.logoColumn.length = 8;
        this.logoColumn.ownTable = false;
        this.logoColumn.required = true;
        this.logoColumn.generatedKey = false;

        this.faviconColumn = ColumnUtil.registerColumn(this, this.logoColumn);
        this.faviconColumn.columnName = "favicon";
        this.faviconColumn.displayName = "favicon";
        this.faviconColumn.type = 6;
        this.faviconColumn.length = 8;
        this.faviconColumn.ownTable = false;
        this.faviconColumn.required = true;
        this.faviconColumn.generatedKey = false;

        this.thumbnailColumn = ColumnUtil.registerColumn(this, this.faviconColumn);
        this.thumbnailColumn.columnName = "thumbnail";
        this.thumbnailColumn.displayName = "thumbnail";
        this.thumbnailColumn.type = 6;
        this.thumbnailColumn.length = 8;
        this.thumbnailColumn.ownTable = false;
        this.thumbnailColumn.required = true;
        this.thumbnailColumn.generatedKey = false;

        this.statusColumn = ColumnUtil.registerColumn(this, this.thumbnailColumn);
        this.statusColumn.columnName = "status";
        this.statusColumn.displayName = "status";
        // Status is the only column with type 25 and length 6. It is also the column later handed
        // to deletedField.
        this.statusColumn.type = 25;
        this.statusColumn.length = 6;
        this.statusColumn.ownTable = false;
        this.statusColumn.required = true;
        this.statusColumn.generatedKey = false;

        this.userAltaColumn = ColumnUtil.registerColumn(this, this.statusColumn);
        this.userAltaColumn.columnName = "useralta";
        this.userAltaColumn.displayName = "useralta";
        // useralta, usermod and userbaja share type 3 and length 1 with the id and document_id
        // columns.
        this.userAltaColumn.type = 3;
        this.userAltaColumn.length = 1;
        this.userAltaColumn.ownTable = false;
        this.userAltaColumn.required = true;
        this.userAltaColumn.generatedKey = false;

        this.userModColumn = ColumnUtil.registerColumn(this, this.userAltaColumn);
        this.userModColumn.columnName = "usermod";
        this.userModColumn.displayName = "usermod";
        this.userModColumn.type = 3;
        this.userModColumn.length = 1;
        this.userModColumn.ownTable = false;
        this.userModColumn.required = true;
        this.userModColumn.generatedKey = false;

        this.userBajaColumn = ColumnUtil.registerColumn(this, this.userModColumn);
        this.userBajaColumn.columnName = "userbaja";
        this.userBajaColumn.displayName = "userbaja";
        this.userBajaColumn.type = 3;
        this.userBajaColumn.length = 1;
        this.userBajaColumn.ownTable = false;
        this.userBajaColumn.required = true;
        this.userBajaColumn.generatedKey = false;

        this.fechaAltaColumn = ColumnUtil.registerColumn(this, this.userBajaColumn);
        this.fechaAltaColumn.columnName = "fechaalta";
        this.fechaAltaColumn.displayName = "fechaalta";
        // fechaalta, fechamod, fechabaja and sin_version all use type 1 with length 1.
        this.fechaAltaColumn.type = 1;
        this.fechaAltaColumn.length = 1;
        this.fechaAltaColumn.ownTable = false;
        this.fechaAltaColumn.required = true;
        this.fechaAltaColumn.generatedKey = false;

        this.fechaModColumn = ColumnUtil.registerColumn(this, this.fechaAltaColumn);
        this.fechaModColumn.columnName = "fechamod";
        this.fechaModColumn.displayName = "fechamod";
        this.fechaModColumn.type = 1;
        this.fechaModColumn.length = 1;
        this.fechaModColumn.ownTable = false;
        this.fechaModColumn.required = true;
        this.fechaModColumn.generatedKey = false;

        this.fechaBajaColumn = ColumnUtil.registerColumn(this, this.fechaModColumn);
        this.fechaBajaColumn.columnName = "fechabaja";
        this.fechaBajaColumn.displayName = "fechabaja";
        this.fechaBajaColumn.type = 1;
        this.fechaBajaColumn.length = 1;
        this.fechaBajaColumn.ownTable = false;
        this.fechaBajaColumn.required = true;
        this.fechaBajaColumn.generatedKey = false;

        this.sinVersionColumn = ColumnUtil.registerColumn(this, this.fechaBajaColumn);
        this.sinVersionColumn.columnName = "sin_version";
        this.sinVersionColumn.displayName = "sin_version";
        this.sinVersionColumn.type = 1;
        this.sinVersionColumn.length = 1;
        this.sinVersionColumn.ownTable = false;
        this.sinVersionColumn.required = true;
        this.sinVersionColumn.generatedKey = false;

        // The last column of the chain is given to addField, since no further registerColumn call
        // receives it.
        addField(this.sinVersionColumn);
        // document_id is built outside the chain and added on its own. ownTable and generatedKey
        // are not set here.
        documentIdColumn = new Column();
        documentIdColumn.columnName = "document_id";
        documentIdColumn.displayName = "document_id";
        documentIdColumn.type = 3;
        documentIdColumn.length = 1;
        documentIdColumn.required = true;
        addField(documentIdColumn);
        this.createdField = this.fechaAltaColumn;
        this.idField = this.fechaModColumn;
        this.updatedField = this.fechaBajaColumn;
        this.deletedField = this.statusColumn;
    }

    @Override
    public final void defineRelations() {
        // This dereferences documentIdColumn below, so defineSchema must already have set it.
        this.parentRelation = new TreeNode();
        // The relation reads through DocumentTable4.instance but writes through
        // DocumentTable2.documentTable.
        this.parentRelation.tableRead = DocumentTable4.instance;
        this.parentRelation.tableWrite = DocumentTable2.documentTable;
        this.parentRelation.title = "document_parent";
        this.parentRelation.key = "document_parent";
        this.parentRelation.type = 1;
        this.parentRelation.index = 5;
        // The document's id is joined to this table's document_id column.
        this.parentRelation.addLink(((AppDatabase) database).documentTable2.idColumn);
        // documentIdColumn is the child side of the join, paired with the document id column added
        // just above.
        this.parentRelation.addChild(this.documentIdColumn);
        // The relation is registered only after its link and child column are in place.
        addRelation(this.parentRelation);
    }
}
