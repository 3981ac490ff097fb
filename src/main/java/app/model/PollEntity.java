/*
 * Abstract record bound to UserTable2.instance that casts its table to RankingInfoTable, throwing
 * ClassCastException otherwise; CREATOR rebuilds Poll objects from a Parcel with readFields, and
 * newArray returns an all-null array.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class PollEntity extends SyncRecord {
    public static final Parcelable.Creator<Poll> CREATOR = new Parcelable.Creator<Poll>() {
        @Override
        public final Poll createFromParcel(Parcel parcel) {
            Poll poll = new Poll();
            poll.readFields(parcel);
            return poll;
        }

        @Override
        public final Poll[] newArray(int i) {
            return new Poll[i];
        }
    };

    public PollEntity() {
        super(UserTable2.instance);
        RankingInfoTable pollExtendedTable = (RankingInfoTable) this.table;
    }
}
