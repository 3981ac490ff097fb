package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class AchievementBase extends SyncRecord {

    public AchievementBase() {
        super(QuizDatabase.instance);
    }

    /**
     * Cast once at construction from the table passed to the superclass, so it fails early if that
     * table is not an AchievementTable.
     */
    // The table, typed, under the name that the achievement lists read.
    public final AchievementTable table = (AchievementTable) super.table;
    public AchievementTable table4 = (AchievementTable) table;
    /**
     * Parcels are rebuilt as EmptyRecord instances, with the fields read back in the order they
     * were written.
     */
    public static final Parcelable.Creator<EmptyRecord> CREATOR = new Parcelable.Creator() {
        @Override
        public final EmptyRecord createFromParcel(Parcel in) {
            EmptyRecord  _object = new EmptyRecord();
            _object.readFields(in);
            return _object;
        }

        @Override
        public final EmptyRecord[] newArray(int size) {
            return new EmptyRecord[size];
        }
    };
}
