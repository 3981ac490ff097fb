/*
 * Binds each record to DocumentInstanceHolder's table and keeps it, cast to RankingCategoryTable,
 * in categoryColumns; the cast throws ClassCastException if that table is another type. CREATOR
 * rebuilds ThemeStatusTable records from a Parcel through readFields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

/**
 * Record base for a row of the ranking category table (DocumentInstanceHolder).
 */
public abstract class GameParcelableBase extends SyncRecord {
    public static final Parcelable.Creator<ThemeStatusTable> CREATOR = new Parcelable.Creator<ThemeStatusTable>() {
        @Override
        public final ThemeStatusTable createFromParcel(Parcel parcel) {
            ThemeStatusTable record = new ThemeStatusTable();
            record.readFields(parcel);
            return record;
        }

        @Override
        public final ThemeStatusTable[] newArray(int size) {
            return new ThemeStatusTable[size];
        }
    };

    public RankingCategoryTable categoryColumns;

    public GameParcelableBase() {
        super(DocumentInstanceHolder.instance);
        categoryColumns = (RankingCategoryTable) table;
    }
}
