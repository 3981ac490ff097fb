/*
 * A synced record bound to SearchTable.instance whose CREATOR rebuilds RankingStore objects from a
 * Parcel through readFields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class ParcelableRecordBase2 extends SyncRecord {

    public ParcelableRecordBase2() {
        super(SearchTable.instance);
        // Casting table to UserPointTable makes construction fail with ClassCastException when the
        // bound table is of another type.
        UserPointTable user = (UserPointTable) table;
    }

    public static final Parcelable.Creator<RankingStore> CREATOR = new Parcelable.Creator() {
        @Override
        public final RankingStore createFromParcel(Parcel in) {
            RankingStore _object = new RankingStore();
            _object.readFields(in);
            return _object;
        }

        @Override
        public final RankingStore[] newArray(int size) {
            return new RankingStore[size];
        }
    };
}
