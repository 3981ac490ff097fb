package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.sync.SyncRecord;

/**
 * Object created from the path table, this object can be synced in the application
 * It contains the mapping to a parcelable object so it can be sent between activities
 * or fragments in the Android application.
 */
public abstract class ParcelableRecordBase3 extends SyncRecord {
    // Parcelable creator for passing the object between activities and fragments.
    public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator() {

        /**
         * Reads the values from a parcel and fills an instance of a Course.
         */
        @Override
        public final Object createFromParcel(Parcel source) {
            // Fields must be read in the same order readFields expects, matching how the record
            // was written to the parcel.
            SyncRecord completeObject = new Course();
            completeObject.readFields(source);
            return completeObject;
        }

        /**
         * Create an empty array of courses
         */
        @Override
        public final Object[] newArray(int size) {
            // Returns a typed Course array with null slots, as Parcelable.Creator requires.
            return new Course[size];
        }
    };

    // Table definition of this record, typed as PathTable
    public PathTable pathTable = (PathTable) table;
    public final PathTable keys = pathTable;

    /**
     * Create a record object on the application set with blank values
     */
    public ParcelableRecordBase3() {
        // The super call sets the table from ContentHolder.instance before the field
        // initializer for pathTable runs, so the cast there sees the assigned table.
        super(ContentHolder.instance);
    }

    // Accessor for the blocker days interval value
    public final Integer getCount() {
        // Each accessor casts the stored value to the column's Java type; a value of another type
        // throws ClassCastException.
        return (Integer) fieldValues.get(pathTable.blockerDaysIntervalColumn);
    }

    // Accessor for the blocker start date
    public final Date getCreatedAt() {
        return (Date) fieldValues.get(pathTable.blockerStartsDateColumn);
    }

    // Accessor for the blocker type
    public final Integer getVersion() {
        return (Integer) fieldValues.get(pathTable.blockerTypeColumn);
    }

    // Accessor for the eta date
    public final Date getUpdatedAt() {
        return (Date) fieldValues.get(pathTable.etaColumn);
    }

    // Accessor for the mode
    public final Integer getKind() {
        return (Integer) fieldValues.get(pathTable.modeColumn);
    }

    // Accessor for the path id
    public final String getPathId() {
        return (String) fieldValues.get(pathTable.pathIdColumn);
    }

}
