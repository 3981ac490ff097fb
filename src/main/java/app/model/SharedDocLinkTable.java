/*
 * Schema of the read-write synchronised shared_doc_link table, whose rows become ShareLink
 * records. defineSchema creates each column fresh, sets its name, display name, type code, length
 * and flags, and registers it with addField in declaration order, then binds the audit and status
 * columns to the metadata roles. readEntity and newEntity differ only in the column prefix they
 * pass when checking for an id and filling fields, and no relations are declared.
 */
package app.model;

import android.database.Cursor;

import app.sync.Column;
import app.sync.DataTable;
import app.sync.SyncRecord;
import app.sync.TableSyncMode;

public abstract class SharedDocLinkTable extends DataTable {
    /**
     * Sets syncTime to 22, the table name and the read-write sync mode at construction.
     */
    public SharedDocLinkTable() {
        syncTime = 22L;
        tableName = "shared_doc_link";
        schema = TableSyncMode.TableSyncModeReadWrite;
    }

    /**
     * A row with no id value yields null instead of a ShareLink.
     */
    @Override
    public final SyncRecord readEntity(final Cursor cursor) {
        ShareLink shareLink = null;
        if (hasIdValue(cursor, null)) {
            shareLink = new ShareLink();
            fillFields(shareLink, cursor, null);
        }
        return shareLink;
    }

    /**
     * The prefix reaches both hasIdValue and fillFields, so prefixed columns of a combined row are
     * read the same way as plain ones.
     */
    @Override
    public final SyncRecord newEntity(final Cursor cursor, final String tablePrefix) {
        ShareLink shareLink = null;
        if (hasIdValue(cursor, tablePrefix)) {
            shareLink = new ShareLink();
            fillFields(shareLink, cursor, tablePrefix);
        }
        return shareLink;
    }

    @Override
    public final void defineSchema() {
        //idField
        idColumn = new Column();
        // Only the key column is own-table, generated and optional; its display name oid differs
        // from its column name.
        idColumn.columnName = "id";
        idColumn.displayName = "oid";
        idColumn.type = 3;
        idColumn.length = 1;
        idColumn.ownTable = true;
        idColumn.required = false;
        idColumn.generatedKey = true;
        // Every column here is registered with its own addField call right after it is configured,
        // so the order of these blocks is the order of registration.
        addField(idColumn);

        shareUrlColumn = new Column();
        shareUrlColumn.columnName = "share_url";
        shareUrlColumn.displayName = "share_url";
        // share_url and share_link_name share type code 6 with length 8.
        shareUrlColumn.type = 6;
        shareUrlColumn.length = 8;
        shareUrlColumn.ownTable = false;
        shareUrlColumn.required = true;
        shareUrlColumn.generatedKey = false;
        addField(shareUrlColumn);

        shareLinkNameColumn = new Column();
        shareLinkNameColumn.columnName = "share_link_name";
        shareLinkNameColumn.displayName = "share_link_name";
        shareLinkNameColumn.type = 6;
        shareLinkNameColumn.length = 8;
        shareLinkNameColumn.ownTable = false;
        shareLinkNameColumn.required = true;
        shareLinkNameColumn.generatedKey = false;
        addField(shareLinkNameColumn);

        shareLinkExpirationDateColumn = new Column();
        shareLinkExpirationDateColumn.columnName = "share_link_expiration_date";
        shareLinkExpirationDateColumn.displayName = "share_link_expiration_date";
        // The expiration date is the only column here with type code 17.
        shareLinkExpirationDateColumn.type = 17;
        shareLinkExpirationDateColumn.length = 1;
        shareLinkExpirationDateColumn.ownTable = false;
        shareLinkExpirationDateColumn.required = true;
        shareLinkExpirationDateColumn.generatedKey = false;
        addField(shareLinkExpirationDateColumn);

        shareLinkViewsColumn = new Column();
        shareLinkViewsColumn.columnName = "share_link_views";
        shareLinkViewsColumn.displayName = "share_link_views";
        // Views and time use type code 1 with length 1, like the fecha and sin_version columns
        // below.
        shareLinkViewsColumn.type = 1;
        shareLinkViewsColumn.length = 1;
        shareLinkViewsColumn.ownTable = false;
        shareLinkViewsColumn.required = true;
        shareLinkViewsColumn.generatedKey = false;
        addField(shareLinkViewsColumn);

        shareLinkTimeColumn = new Column();
        shareLinkTimeColumn.columnName = "share_link_time";
        shareLinkTimeColumn.displayName = "share_link_time";
        shareLinkTimeColumn.type = 1;
        shareLinkTimeColumn.length = 1;
        shareLinkTimeColumn.ownTable = false;
        shareLinkTimeColumn.required = true;
        shareLinkTimeColumn.generatedKey = false;
        addField(shareLinkTimeColumn);

        statusColumn = new Column();
        statusColumn.columnName = "status";
        statusColumn.displayName = "status";
        // status carries type code 25 and length 6 and is bound as the deleted marker at the end.
        statusColumn.type = 25;
        statusColumn.length = 6;
        statusColumn.ownTable = false;
        statusColumn.required = true;
        statusColumn.generatedKey = false;
        addField(statusColumn);

        userAltaColumn = new Column();
        userAltaColumn.columnName = "useralta";
        userAltaColumn.displayName = "useralta";
        // The user audit columns use the key's type code 3 but are required and not generated.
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
        // The fecha columns are plain type-1 columns; their roles come only from the assignments
        // at the end.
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
        // sin_version is the last column registered.
        addField(sinVersionColumn);

        // Metadatos
        createdField = fechaAltaColumn;
        // created reads fechaalta, idField fechamod, updated fechabaja and deleted status;
        // renaming or removing one of these columns must keep these links.
        idField = fechaModColumn;
        updatedField = fechaBajaColumn;
        deletedField = statusColumn;
    }

    /**
     * No relations to other tables are declared.
     */
    @Override
    public final void defineRelations() {
    }

    /**
     * Handles assigned by defineSchema; they stay null until it has run.
     */
    public Column idColumn;
    public Column shareUrlColumn;
    public Column shareLinkNameColumn;
    public Column shareLinkExpirationDateColumn;
    public Column shareLinkViewsColumn;
    public Column shareLinkTimeColumn;
    public Column statusColumn;
    public Column userAltaColumn;
    public Column userModColumn;
    public Column userBajaColumn;
    public Column fechaAltaColumn;
    public Column fechaModColumn;
    public Column fechaBajaColumn;
    public Column sinVersionColumn;
}
