/*
 * Base record bound to TopicInstanceHolder.instance, whose Parcelable creator rebuilds
 * AppDataEntity objects from a parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.sync.SyncRecord;

public abstract class UserAnswerRecord extends SyncRecord
{
    public UserAnswerRecord()
    {
        super(TopicInstanceHolder.instance);

        // The cast fails if the bound table is not a GameQuestionAnswerTable. Its value is discarded.
        GameQuestionAnswerTable table = (GameQuestionAnswerTable) this.table;
    }

    /**
     * createFromParcel makes an empty AppDataEntity and lets readFields fill it from the parcel.
     * newArray only allocates an array of the requested size whose slots are all null.
     */
    public static final Parcelable.Creator<AppDataEntity> CREATOR = new Parcelable.Creator()
    {
        public final AppDataEntity createFromParcel(Parcel parcel)
        {
            AppDataEntity entity = new AppDataEntity();
            entity.readFields(parcel);
            return entity;
        }

        public final AppDataEntity[] newArray(int size)
        {
            return new AppDataEntity[size];
        }
    };
}
