/*
 * Abstract synced record that reads an id, a date and a name from the shared-doc-link columns of
 * its table, and supplies a Parcelable creator that rebuilds ShareLink objects.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.ResolvableId;
import app.sync.SyncRecord;

import java.util.Date;

public abstract class ActivityBase extends SyncRecord{
    /**
     * Field initializers run after the super constructor, so this cast sees the table stored by
     * that constructor; it throws ClassCastException if that table is not a SharedDocLinkTable.
     */
    public SharedDocLinkTable table5 = (SharedDocLinkTable) table;

    public static final Parcelable.Creator<ShareLink> CREATOR = new Parcelable.Creator<ShareLink>() {
        @Override
        public ShareLink createFromParcel(Parcel parcel) {
            // Each parcel yields a new ShareLink whose values come from readFields.
            ShareLink user = new ShareLink();
            user.readFields(parcel);
            return user;
        }

        @Override
        public ShareLink[] newArray(int i) {
            return new ShareLink[i];
        }
    };
    public ActivityBase() {
        super(GalleryTableHolder.instance);
    }

    public Long getRecordId() {
        // With no stored id the result is null; otherwise resolveId supplies the number.
        ResolvableId value = (ResolvableId) fieldValues.get(table5.idColumn);
        return value == null ? null : value.resolveId();
    }

    public Date getPublishedDate() {
        return (Date) fieldValues.get(table5.shareLinkExpirationDateColumn);
    }

    public String getName() {
        return (String) fieldValues.get(table5.shareLinkNameColumn);
    }
}
