/*
 * Abstract record bound to SharedInstance.instance whose constructor casts its table to
 * UserTokenTable, throwing ClassCastException otherwise; CREATOR rebuilds AvatarTable objects from
 * a Parcel through readFields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class Document extends SyncRecord {
    public static final Parcelable.Creator<AvatarTable> CREATOR = new Parcelable.Creator<AvatarTable>() {
        @Override
        public final AvatarTable createFromParcel(Parcel parcel) {
            AvatarTable record = new AvatarTable();
            record.readFields(parcel);
            return record;
        }

        @Override
        public final AvatarTable[] newArray(int i) {
            return new AvatarTable[i];
        }
    };

    public Document() {
        super(SharedInstance.instance);
        UserTokenTable persistentLoginsTable = (UserTokenTable) this.table;
    }
}
