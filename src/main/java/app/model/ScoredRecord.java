/*
 * Base record bound to SharedState's table, with typed getters for the points and title columns.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class ScoredRecord extends SyncRecord {
    public RankingTable2 scoreColumns;

    public final Float getScore() {
        // The stored value must be a Float or null, or the cast throws.
        return (Float) this.fieldValues.get(this.scoreColumns.pointsField);
    }

    public final String getTitle() {
        return (String) this.fieldValues.get(this.scoreColumns.titleField);
    }

    public ScoredRecord() {
        super(SharedState.instance);
        // The table must be a RankingTable2, or the cast throws.
        this.scoreColumns = (RankingTable2) table;
    }


    public static final Parcelable.Creator<SettingsRecord> CREATOR = new Parcelable.Creator<SettingsRecord>() {
        @Override
        public final SettingsRecord createFromParcel(Parcel parcel) {
            // Each parcel becomes a SettingsRecord, filled through readFields.
            SettingsRecord s = new SettingsRecord();
            s.readFields(parcel);
            return s;
        }

        @Override
        public final SettingsRecord[] newArray(int size) {
            return new SettingsRecord[size];
        }
    };

}
