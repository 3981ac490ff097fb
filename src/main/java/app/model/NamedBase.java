/*
 * Sync record bound to WorldTable.worldTableInstance and read through ShortcutLinkTable columns.
 * Its getters and setters read and write fieldValues entries directly, and CREATOR rebuilds
 * ShortcutItem instances from Parcels through readFields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class NamedBase extends SyncRecord {
    public static final Parcelable.Creator<ShortcutItem> CREATOR;
    public ShortcutLinkTable columns;
    
    public NamedBase() {
        super(WorldTable.worldTableInstance);
        // The cast throws if this.table is not a ShortcutLinkTable.
        this.columns = (ShortcutLinkTable)this.table;
    }
    
    public final String getCode() {
        return (String)this.fieldValues.get(this.columns.subTypeColumn);
    }
    
    public final String getName() {
        return (String)this.fieldValues.get(this.columns.resourceColumn);
    }
    
    public final void setCode(final String s) {
        this.fieldValues.put(this.columns.subTypeColumn, s);
    }
    
    /**
     * Writes shortcutTabIdColumn, a column that no getter in this class reads; getCode and setCode
     * share subTypeColumn, and getName and setName share resourceColumn.
     */
    public final void setLabel(final String s) {
        this.fieldValues.put(this.columns.shortcutTabIdColumn, s);
    }
    
    public final void setName(final String s) {
        this.fieldValues.put(this.columns.resourceColumn, s);
    }
    
    static {
        CREATOR = new Parcelable.Creator<ShortcutItem>() {
            public final ShortcutItem createFromParcel(final Parcel parcel) {
                final ShortcutItem entity = new ShortcutItem();
                entity.readFields(parcel);
                return entity;
            }
            
            public final ShortcutItem[] newArray(final int n) {
                return new ShortcutItem[n];
            }
        };
    }
}
