/*
 * Base record tied to the shared CommentTable instance: it reads its text from the comment-text
 * column and rebuilds CommentActivity objects from a Parcel through CREATOR.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

/** BaseParcelItem
 *
 * Base parcelable record stored in the comment table
 *
 */
public abstract class BaseParcelItem extends SyncRecord {

    public FeedTable feedTable;
    public BaseParcelItem() {
        super(CommentTable.instance);
        // Keeps the inherited table typed as FeedTable so getName can reach commentTextColumn.
        feedTable = (FeedTable) table;
    }

    public String getName(){
        return (String) fieldValues.get(feedTable.commentTextColumn);
    }

    /** Parcelable Generator */
    public static final Parcelable.Creator<CommentActivity> CREATOR
            = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            CommentActivity newObject = new CommentActivity(); ;
            // Fields are restored from the parcel after construction, so their order follows
            // readFields.
            newObject.readFields(in);
            return newObject;
        }

        @Override
        public Object[] newArray(int size) {
            return new CommentActivity[size];
        }
    };
}
