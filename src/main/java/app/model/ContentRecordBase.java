package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

/**
 * Object created from the world table, this object can be synced in the application
 * It contains the mapping to a parcelable object so it can be sent between activities
 * or fragments in the Android application.
 */
public abstract class ContentRecordBase extends SyncRecord {
    // Parcelable creator for passing the object between activities and fragments.
    public static final Parcelable.Creator<Slide> CREATOR = new Parcelable.Creator() {

        /**
         * Reads the values from a parcel and fills an instance of a Slide.
         */
        @Override
        public final Object createFromParcel(Parcel source) {
            // readFields must consume the parcel in the same order the fields were written.
            SyncRecord completeObject = new Slide();
            completeObject.readFields(source);
            return completeObject;
        }

        /**
         * Create an empty array of slides
         */
        @Override
        public final Object[] newArray(int size) {
            // Returns a typed Slide array with null slots, as Parcelable.Creator requires.
            return new Slide[size];
        }
    };

    // Table definition of this record, typed as WorldHelpScreenTable
    public WorldHelpScreenTable worldTable = (WorldHelpScreenTable) table;

    /**
     * Create a slide object on the application set with blank values
     */
    public ContentRecordBase() {
        // The super call assigns the table before the worldTable field initializer runs, so that
        // cast sees WorldTableHolder.instance.
        super(WorldTableHolder.instance);
    }

    // Accessor for the background type
    public final Integer getX() {
        // The stored value is cast to the accessor's return type; a value of another type throws
        // ClassCastException.
        return (Integer) fieldValues.get(worldTable.backgroundTypeColumn);
    }

    // Accessor for the multimedia value
    public final String getLabel() {
        return (String) fieldValues.get(worldTable.multimediaColumn);
    }

    // Accessor for the screen description
    public final String getCode() {
        return (String) fieldValues.get(worldTable.screenDescriptionColumn);
    }

    // Accessor for the title
    public final String getName() {
        return (String) fieldValues.get(worldTable.titleColumn);
    }

    // Accessor for the type
    public final Integer getFlags() {
        return (Integer) fieldValues.get(worldTable.typeColumn);
    }

}
