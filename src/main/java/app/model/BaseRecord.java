/*
 * Record base bound to the shared DocumentTable4 instance that exposes its link-preview columns as
 * string getters, with only the media value writable. The table reference set by the superclass
 * constructor is kept, cast to ExternalContentTable, in schema, and each accessor reads or writes
 * fieldValues under one of that schema's columns. Parcels are read back through CREATOR into new
 * LinkPreview objects.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class BaseRecord extends SyncRecord {
    public static final Parcelable.Creator<LinkPreview> CREATOR = new Parcelable.Creator<LinkPreview>() {
        @Override
        public LinkPreview createFromParcel(Parcel source) {
            // Creates an empty LinkPreview and lets readFields fill it from the parcel.
            LinkPreview newRecord = new LinkPreview();
            newRecord.readFields(source);
            return newRecord;
        }

        @Override
        public LinkPreview[] newArray(int size) {
            return new LinkPreview[size];
        }
    };

    /**
     * Initialised after super(...) has run, so table is already set; the cast fails with
     * ClassCastException at construction if that table is not an ExternalContentTable.
     */
    public ExternalContentTable schema = (ExternalContentTable) table;

    public BaseRecord() {
        super(DocumentTable4.instance);
    }

    /**
     * Each getter casts the stored value to String, so a value of another type in that column
     * throws ClassCastException.
     */
    public final String getFirstField() { return (String)fieldValues.get(schema.htmlColumn); }
    public final String getSecondField() { return (String)fieldValues.get(schema.htmlCardColumn); }
    public final String getThirdField() { return (String)fieldValues.get(schema.logoColumn); }

    public final void setFourthField(final String mediaUrl) { fieldValues.put(schema.mediaColumn, mediaUrl); }
    public final String getFourthField() { return (String)fieldValues.get(schema.mediaColumn); }

    public final String getFifthField() { return (String)fieldValues.get(schema.siteColumn); }
    public final String getSixthField() { return (String)fieldValues.get(schema.thumbnailColumn); }
    public final String getSeventhField() { return (String)fieldValues.get(schema.titleColumn); }
    public final String getEighthField() { return (String)fieldValues.get(schema.urlColumn); }
}
