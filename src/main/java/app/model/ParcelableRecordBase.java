/*
 * A sync record bound to the table of HomeScreen.homeInstance, with typed getters over its field
 * values and a Parcelable creator.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.ResolvableId;
import app.sync.SyncRecord;

public abstract class ParcelableRecordBase extends SyncRecord
{
    public WorldTabTable fieldMap;
    public static final Parcelable.Creator<ScreenFactory> CREATOR;

    /**
     * fieldMap is the same table object cast to WorldTabTable; a table of any other type throws
     * ClassCastException here.
     */
    public ParcelableRecordBase()
    {
        super(HomeScreen.homeInstance);
        this.fieldMap = (WorldTabTable)this.table;
    }

    /**
     * Reads the ResolvableId stored under idColumn and resolves it; returns null when no value is
     * stored.
     */
    public final Long getOwnerId()
    {
        final ResolvableId id = (ResolvableId)fieldValues.get(this.fieldMap.idColumn);
        return (id == null) ? null : id.resolveId();
    }

    /**
     * Each getter from here on returns the raw value under one WorldTabTable column, cast to its
     * return type, or null when unset.
     */
    public final Long getModifiedDate()
    {
        return (Long)fieldValues.get(this.fieldMap.folderTabIdColumn);
    }

    public final String getTitle()
    {
        return (String)fieldValues.get(this.fieldMap.nameColumn);
    }

    public final Boolean isEnabled()
    {
        return (Boolean)fieldValues.get(this.fieldMap.showsSubTitleColumn);
    }

    public final Integer getStatusCode()
    {
        return (Integer)fieldValues.get(this.fieldMap.sortColumn);
    }

    public final Integer getType()
    {
        return (Integer)fieldValues.get(this.fieldMap.typeColumn);
    }

    public final Long getCreatedDate()
    {
        return (Long)fieldValues.get(this.fieldMap.worldTabIdColumn);
    }

    static
    {
        // createFromParcel builds a ScreenFactory and fills it with readFields.
        CREATOR = new Parcelable.Creator()
        {
            @Override
            public final Object createFromParcel(final Parcel parcel)
            {
                final SyncRecord record = (SyncRecord)new ScreenFactory();
                record.readFields(parcel);
                return record;
            }

            @Override
            public final Object[] newArray(final int n)
            {
                return new ScreenFactory[n];
            }
        };
    }


}
