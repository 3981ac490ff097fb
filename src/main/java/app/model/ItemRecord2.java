/*
 * Abstract synced record bound to PollTable.pollTable. Its Parcelable creator rebuilds UserRecord
 * objects: each one is default-constructed and then filled by readFields from the parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.sync.SyncRecord;

public abstract class ItemRecord2 extends SyncRecord {

    public static final Parcelable.Creator<UserRecord> CREATOR = new Parcelable.Creator<UserRecord>() {
        @Override
        public UserRecord createFromParcel(Parcel in) {

            UserRecord e = new UserRecord();
            e.readFields(in);

            return e;
        }

        @Override
        public UserRecord[] newArray(int size) {
            // newArray only allocates the array, so its slots stay null.
            return new UserRecord[size];
        }
    };

    public ItemRecord2() {
        super(PollTable.pollTable);
        GameUserTable table = (GameUserTable) this.table;
    }

}
