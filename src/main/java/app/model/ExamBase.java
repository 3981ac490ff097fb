/*
 * Folder-style sync record over the table held in AppInstance.instance, read through that table's
 * FolderTable columns. Plain getters return raw values from fieldValues. getAnswers and getItems
 * lazily load child rows from two tables and store them as relations, so later calls skip the
 * database. Both loaders key their query on getParentId, which resolves this row's stored id or,
 * when it is unset, walks up parentFolderRelation. CREATOR rebuilds Folder instances from Parcels.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.sync.Column;
import app.sync.ResolvableId;
import app.sync.SyncRecord;

public abstract class ExamBase extends SyncRecord {
    public static final Parcelable.Creator<Folder> CREATOR;
    /**
     * this.table cast to FolderTable so its columns and relations can be named directly; the cast
     * throws if the table is of another type.
     */
    public FolderTable columns;
    
    public ExamBase() {
        super(AppInstance.instance);
        this.columns = (FolderTable)this.table;
    }
    
    /**
     * Returns the child-folder relation when one is set. Otherwise, if an id resolves, it queries
     * AppInstance's table on its parentOidColumn, stores the rows with setRelation and returns
     * them, so the next call reuses them. With no id it returns a fresh empty list that is not
     * stored, so a later call, for example after the row gets an id, queries again.
     */
    public final ArrayList<Folder> getAnswers() {
        ArrayList<Folder> list = (ArrayList<Folder>)this.getRelationList(this.columns.childFoldersRelation);
        if (list == null) {
            if (this.getParentId() != null) {
                // transactional is cleared for the load and put back on the success path and the
                // Exception path; an Error rethrown from the loop leaves it false.
                final boolean transactional = this.transactional;
                this.transactional = false;
                final AppInstance instance = AppInstance.instance;
                final Column parentOidColumn = instance.parentOidColumn;
                final Long parentId = this.getParentId();
                final ArrayList<Folder> found = new ArrayList<>();
                // Rows linked to this id whose status is not 'D'; a failed read caches and returns null.
                final Cursor cursor = instance.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", instance.tableName, parentOidColumn.columnName,
                        instance.statusColumn.columnName, "D", instance.orderClause()), new String[]{parentId.toString()});
                // Only failures while stepping through rows are caught; rawQuery itself runs
                // outside the try.
                try {
                    while (cursor.moveToNext()) {
                        Folder folder;
                        // A row with no id value adds a null element instead of being skipped, so
                        // the list size always equals the row count and callers may meet nulls.
                        if (!instance.hasIdValue(cursor, null)) {
                            folder = null;
                        } else {
                            folder = new Folder();
                            instance.fillFields(folder, cursor, null);
                        }
                        found.add(folder);
                    }
                } catch (Exception e) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    this.setRelation(this.columns.childFoldersRelation, null);
                    this.transactional = transactional;
                    return null;
                } catch (Throwable e) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw e;
                }
                // Closed here only on the normal path; each catch closes the cursor itself before
                // leaving.
                cursor.close();
                list = found;
                this.setRelation(this.columns.childFoldersRelation, list);
                this.transactional = transactional;
                return list;
            }
            list = new ArrayList<>();
        }
        return list;
    }
    
    /**
     * Resolves the id from idColumn's ResolvableId. When that field is unset, it asks the folder
     * in parentFolderRelation, recursing upward. Example: a child with no id whose parent holds id
     * 42 returns 42. With no value and no parent it returns null.
     */
    public final Long getParentId() {
        final ResolvableId resolvableId = (ResolvableId)this.fieldValues.get(this.columns.idColumn);
        if (resolvableId == null) {
            final ExamBase relation = (Folder)this.getRelation(this.columns.parentFolderRelation);
            if (relation != null) {
                return relation.getParentId();
            }
            return null;
        }
        else {
            return resolvableId.resolveId();
        }
    }
    
    /**
     * Same loading and caching rules as getAnswers, but for ContentItem rows from DocumentTable2,
     * matched on that table's parent_oid, the document's link to its folder.
     */
    public final ArrayList<ContentItem> getItems() {
        ArrayList<ContentItem> list = (ArrayList<ContentItem>)this.getRelationList(this.columns.childDocumentsRelation);
        if (list == null) {
            if (this.getParentId() != null) {
                final boolean transactional = this.transactional;
                this.transactional = false;
                // Reads the static DocumentTable2.documentTable, which must exist before the first
                // call; the filter column is that table's parentOidColumn.
                final DocumentTable2 documentTable = DocumentTable2.documentTable;
                final Column parentOidColumn = documentTable.parentOidColumn;
                final Long parentId = this.getParentId();
                final ArrayList<ContentItem> found = new ArrayList<>();
                // Rows linked to this id whose status is not 'D'; a failed read caches and returns null.
                final Cursor cursor = documentTable.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", documentTable.tableName, parentOidColumn.columnName,
                        documentTable.statusColumn.columnName, "D", documentTable.orderClause()), new String[]{parentId.toString()});
                try {
                    while (cursor.moveToNext()) {
                        ContentItem item;
                        // Id-less rows add null entries here too.
                        if (!documentTable.hasIdValue(cursor, null)) {
                            item = null;
                        } else {
                            item = new ContentItem();
                            documentTable.fillFields(item, cursor, null);
                        }
                        found.add(item);
                    }
                } catch (Exception e) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    this.setRelation(this.columns.childDocumentsRelation, null);
                    this.transactional = transactional;
                    return null;
                } catch (Throwable e) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw e;
                }
                cursor.close();
                list = found;
                this.setRelation(this.columns.childDocumentsRelation, list);
                this.transactional = transactional;
                return list;
            }
            list = new ArrayList<>();
        }
        return list;
    }
    
    /**
     * Each getter returns the raw value stored under one FolderTable column, or null when unset; a
     * stored value of another type makes the cast throw. Check the column each getter reads, since
     * the method and column names differ.
     */
    public final String getCode() {
        return (String)this.fieldValues.get(this.columns.iconColumn);
    }
    
    public final Integer getIconSize() {
        return (Integer)this.fieldValues.get(this.columns.iconSizeColumn);
    }
    
    public final String getLabel() {
        return (String)this.fieldValues.get(this.columns.nameColumn);
    }
    
    public final Integer getPosition() {
        return (Integer)this.fieldValues.get(this.columns.imageSizeColumn);
    }
    
    public final Boolean isActive() {
        return (Boolean)this.fieldValues.get(this.columns.defaultGameSpecialViewColumn);
    }
    
    public final String getTitle() {
        return (String)this.fieldValues.get(this.columns.colorColumn);
    }
    
    public final String getStatus() {
        return (String)this.fieldValues.get(this.columns.imageColumn);
    }
    
    static {
        // A blank Folder is created and readFields fills its values from the parcel; newArray only
        // allocates the typed array.
        CREATOR = new Parcelable.Creator<Folder>() {
            public final Folder createFromParcel(final Parcel parcel) {
                final Folder entity = new Folder();
                entity.readFields(parcel);
                return entity;
            }
            
            public final Folder[] newArray(final int n) {
                return new Folder[n];
            }
        };
    }

    /** The folder's id, under which its documents keep their compact-view flag. */
    public Long getValue() {
        // Same value as getParentId, including its fallback to the parent folder's id.
        return getParentId();
    }

    /** Whether the folder shows its games in the special (completed) view by default. */
    public boolean isCompleted() {
        // A null isActive value counts as false instead of failing on unboxing.
        return Boolean.TRUE.equals(isActive());
    }

    /** The row's id, as getParentId resolves it; the name its callers use. */
    public final Long getId() {
        return getParentId();
    }
}
