/*
 * Base for records bound to the AppHolder3.instance table, which the constructor casts to
 * DocumentTable (ClassCastException if it is another type); getWorldId reads the stored Long, and
 * CREATOR rebuilds WorldRecord objects from a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class UserRecordBase extends SyncRecord {

	public DocumentTable userColumns;

	public UserRecordBase() {
		super(AppHolder3.instance);
		userColumns = (DocumentTable)table;
	}

	public final Long getWorldId() {
		return (Long)fieldValues.get(userColumns.userWorldIdColumn);
	}

	public static final Parcelable.Creator<WorldRecord> CREATOR = new Parcelable.Creator<WorldRecord>() {

		@Override
		public WorldRecord createFromParcel(Parcel src) {
			WorldRecord record = new WorldRecord();
			record.readFields(src);
			return record;
		}

		@Override
		public WorldRecord[] newArray(int size) {
			return new WorldRecord[size];
		}
	};
}
