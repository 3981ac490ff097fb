/*
 * Base record bound to QuestionParentTable.instance, with a Parcelable creator that rebuilds
 * UserRecord2 objects through readFields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.sync.SyncRecord;

public abstract class UserAchievementRecord extends SyncRecord
{
    public UserAchievementRecord()
    {
        super(QuestionParentTable.instance);

        // The cast throws unless the bound table is a UserAchievementTable; its result is not
        // kept.
        UserAchievementTable table = (UserAchievementTable) this.table;
    }

    public static final Parcelable.Creator<UserRecord2> CREATOR = new Parcelable.Creator()
    {
        public final UserRecord2 createFromParcel(Parcel parcel)
        {
            UserRecord2 record = new UserRecord2();
            record.readFields(parcel);
            return record;
        }

        public final UserRecord2[] newArray(int size)
        {
            return new UserRecord2[size];
        }
    };
}
