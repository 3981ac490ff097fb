/*
 * Base record bound to CategoryTable2.categoryTable. It keeps that table, typed as
 * RankingDocumentGameTable, in table8 so subclasses can reach its columns, and it supplies a
 * Parcelable creator for UserProfile.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.sync.SyncRecord;

public abstract class UserProfileRecord extends SyncRecord
{
    public UserProfileRecord()
    {
        super(CategoryTable2.categoryTable);

        // CategoryTable2.categoryTable must already be set and must be a RankingDocumentGameTable, or this
        // cast fails.
        this.table8 = (RankingDocumentGameTable) this.table;
    }

    /**
     * Typed reference to this.table; UserProfile keys fieldValues by its columns.
     */
    public RankingDocumentGameTable table8;

    /**
     * Rebuilds a UserProfile by creating an empty one and letting readFields fill it from the
     * parcel.
     */
    public static final Parcelable.Creator<UserProfile> CREATOR = new Parcelable.Creator()
    {
        public final UserProfile createFromParcel(Parcel parcel)
        {
            UserProfile entity = new UserProfile();
            entity.readFields(parcel);
            return entity;
        }

        public final UserProfile[] newArray(int size)
        {
            return new UserProfile[size];
        }
    };
}
