/*
 * Base for records bound to the ItemType table that can be rebuilt from a Parcel; unparcelling
 * always produces a PlaceholderScreen.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class ParcelableItem extends SyncRecord {
	// The table under the name that the readers of these records use.
	public final RankingGroupTable schema = (RankingGroupTable) super.table;

    public static final Parcelable.Creator<PlaceholderScreen> CREATOR = new Parcelable.Creator() {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            // The record is created empty and then filled by readFields from the parcel.
            SyncRecord object = new PlaceholderScreen();
            object.readFields(parcel);

            return object;
        }

        @Override
        public final Object[] newArray(int size) {
            return new PlaceholderScreen[size];
        }
    };

    public ParcelableItem() {
        // Reads ItemType.typeInstance now, so that table must already be built; schema is cast
        // from table only after this call returns.
        super(ItemType.typeInstance);

        RankingGroupTable rankingTable = (RankingGroupTable) table;
    }
}
