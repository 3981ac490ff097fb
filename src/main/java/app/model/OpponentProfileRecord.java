package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

/**
 * A row of the world profile customization table (OptionTable): which parts of an opponent's and
 * of one's own profile a world shows.
 */
public final class OpponentProfileRecord extends SyncRecord {
    public static final Parcelable.Creator<OpponentProfileRecord> CREATOR = new Parcelable.Creator<OpponentProfileRecord>() {
        @Override
        public final OpponentProfileRecord createFromParcel(Parcel parcel) {
            OpponentProfileRecord record = new OpponentProfileRecord();
            record.readFields(parcel);
            return record;
        }

        @Override
        public final OpponentProfileRecord[] newArray(int size) {
            return new OpponentProfileRecord[size];
        }
    };

    public WorldProfileCustomizationTable schema;

    public OpponentProfileRecord() {
        super(OptionTable.optionTable);
        schema = (WorldProfileCustomizationTable) table;
    }
}
