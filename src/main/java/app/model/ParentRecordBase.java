/*
 * Binds each record to StatsTable.statsTable's table, cast to ThemeBackgroundTable, and reads the
 * id through its idColumn. CREATOR rebuilds ThemeUserTable records from a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.ResolvableId;
import app.sync.SyncRecord;

/**
 * Record base for a row of the theme background table (StatsTable).
 */
public abstract class ParentRecordBase extends SyncRecord {
    public static final Parcelable.Creator<ThemeUserTable> CREATOR = new Parcelable.Creator<ThemeUserTable>() {
        @Override
        public final ThemeUserTable createFromParcel(Parcel parcel) {
            ThemeUserTable record = new ThemeUserTable();
            record.readFields(parcel);
            return record;
        }

        @Override
        public final ThemeUserTable[] newArray(int size) {
            return new ThemeUserTable[size];
        }
    };

    public ThemeBackgroundTable backgroundColumns;

    /**
     * The cast throws ClassCastException if the table is not a ThemeBackgroundTable.
     */
    public ParentRecordBase() {
        super(StatsTable.statsTable);
        backgroundColumns = (ThemeBackgroundTable) table;
    }

    /**
     * Returns null when no id is stored; otherwise the value comes from resolveId.
     */
    public final Long getId() {
        ResolvableId id = (ResolvableId) fieldValues.get(backgroundColumns.idColumn);
        return id != null ? id.resolveId() : null;
    }
}
