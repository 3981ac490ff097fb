/*
 * Base record for RankingEntry that binds to SummaryTable.instance; the parcel creator makes an
 * empty RankingEntry and lets readFields fill it from the parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class ItemBaseTwo extends SyncRecord {
    public static final Parcelable.Creator<RankingEntry> CREATOR = new Parcelable.Creator<RankingEntry>() {
        public final RankingEntry createFromParcel(Parcel source) {
            RankingEntry result = new RankingEntry();
            result.readFields(source);
            return result;
        }

        public final RankingEntry[] newArray(int size) {
            return new RankingEntry[size];
        }
    };

    /**
     * SummaryTable.instance is null until DataSchema has created a SummaryTable.
     */
    public ItemBaseTwo() {
        super(SummaryTable.instance);
        // The table must be a RankingUserTable
        RankingUserTable data = (RankingUserTable) this.table;
    }
}
