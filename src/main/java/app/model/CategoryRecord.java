/*
 * Record bound to GameDatabase.instance whose column set is read as a WorldAvatarTable; its
 * CREATOR rebuilds SortableRecord objects from a Parcel through readFields, and getName returns
 * the String stored under iconColumn.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class CategoryRecord extends SyncRecord {

	public WorldAvatarTable columns;

	public CategoryRecord() {
        super(GameDatabase.instance);
		// The cast throws ClassCastException unless the table set by the super constructor is a
		// WorldAvatarTable.
		this.columns =  (WorldAvatarTable) table;
	}
	
	public static final Parcelable.Creator<SortableRecord> CREATOR = new Parcelable.Creator<SortableRecord>() {

        @SuppressWarnings("unchecked")
		@Override
        public SortableRecord createFromParcel(Parcel parcel) {
			SortableRecord result = new SortableRecord();
            result.readFields(parcel);
			return result;
        }

        @Override
        public SortableRecord[] newArray(int size) {
            return new SortableRecord[size];
        }
    };

	public final String getName() {
		return (String) fieldValues.get(columns.iconColumn);
	}


}
