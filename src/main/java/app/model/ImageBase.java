/*
 * Abstract synced record bound to GameQuestionTable.instance; its Parcelable creator rebuilds
 * records as QuestionTable instances filled by readFields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class ImageBase extends SyncRecord {

    public ImageBase() {
        super(GameQuestionTable.instance);
        // The cast throws ClassCastException if the table is not a GameQuestionTable2.
        GameQuestionTable2 columns = (GameQuestionTable2) this.table;
    }

    public static final Parcelable.Creator<QuestionTable> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel p0) {
            SyncRecord entity = new QuestionTable();
            entity.readFields(p0);
            return entity;
        }

        @Override
        public final Object[] newArray(int size) {
            return new QuestionTable[size];
        }
    };
}
