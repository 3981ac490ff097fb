/*
 * Record base bound to CategoryTable's shared instance whose parcels are rebuilt as WorldLocale
 * objects. The constructor casts the bound table to WorldLocaleTable, so construction fails with
 * ClassCastException when that shared table is of another type.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class ParcelableEntity extends SyncRecord {
    public static final Parcelable.Creator<WorldLocale> CREATOR = new Parcelable.Creator<WorldLocale>() {
        @Override
        public WorldLocale createFromParcel(Parcel source) {
            // Creates an empty WorldLocale and lets readFields fill it from the parcel.
            WorldLocale newRecord = new WorldLocale();
            newRecord.readFields(source);
            return newRecord;
        }

        @Override
        public WorldLocale[] newArray(int size) {
            return new WorldLocale[size];
        }
    };

    /**
     * Binds every instance to the shared CategoryTable.categoryTableInstance; the cast result is
     * unused.
     */
    public ParcelableEntity() {
        super(CategoryTable.categoryTableInstance);
        final WorldLocaleTable localeSchema = (WorldLocaleTable) this.table;
    }
}
