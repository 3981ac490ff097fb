/*
 * Base record bound to the table in RankingTable.rankingTable that exposes two of its columns as
 * typed values; its parcel creator rebuilds GameSettingsRecord objects.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class ItemBase2 extends SyncRecord {
    public static final Parcelable.Creator<GameSettingsRecord> CREATOR = new Parcelable.Creator<GameSettingsRecord>() {
        public final GameSettingsRecord createFromParcel(Parcel source) {
            GameSettingsRecord result = new GameSettingsRecord();
            result.readFields(source);
            return result;
        }

        public final GameSettingsRecord[] newArray(int size) {
            return new GameSettingsRecord[size];
        }
    };

    public BetTable data;

    /**
     * Returns null when the column has no value; a stored value of another type throws
     * ClassCastException.
     */
    public final Integer getIntValue() {
        return (Integer) this.fieldValues.get(this.data.pointsColumn);
    }

    public final Long getLongValue() {
        return (Long) this.fieldValues.get(this.data.sortOrderColumn);
    }

    /**
     * The table must be a BetTable, or the cast throws ClassCastException.
     */
    public ItemBase2() {
        super(RankingTable.rankingTable);
        this.data = (BetTable) this.table;
    }
}
