/*
 * Abstract base for Chapter records bound to WorldTable2.instance, whose CREATOR rebuilds a
 * Chapter from a Parcel via readFields. It depends on a WorldTable2 having been constructed first,
 * since only that constructor sets instance.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class ChapterRecord extends SyncRecord {
    public static final Parcelable.Creator<Chapter> CREATOR = new Parcelable.Creator<Chapter>() {
        @Override
        public final Chapter createFromParcel(Parcel parcel) {
            Chapter chapter = new Chapter();
            chapter.readFields(parcel);
            return chapter;
        }

        @Override
        public final Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };

    public ChapterRecord() {
        super(WorldTable2.instance);

        ReviewQuestionsResumeTable worldTable = (ReviewQuestionsResumeTable) this.table;
    }
}
