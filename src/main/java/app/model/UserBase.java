/*
 * Base record bound to the table in SessionHolder2.instance; its parcel creator makes an empty
 * ContentSet and has readFields fill it from the parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class UserBase extends SyncRecord {
    public static final Parcelable.Creator<ContentSet> CREATOR = new Parcelable.Creator<ContentSet>() {
        public final ContentSet createFromParcel(Parcel source) {
            ContentSet result = new ContentSet();
            result.readFields(source);
            return result;
        }

        public final ContentSet[] newArray(int size) {
            return new ContentSet[size];
        }
    };

    /**
     * The cast below throws ClassCastException for any other table type.
     */
    public UserBase() {
        super(SessionHolder2.instance);
        // The table must be a WildcardTable
        WildcardTable data = (WildcardTable) this.table;
    }
}
