/*
 * Abstract record bound to AnswersDataTable.instance that keeps its table as an AnswerPollTable;
 * its CREATOR rebuilds IntPairEntity objects from a Parcel by calling readFields on a fresh
 * instance.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class AnswerPoll extends SyncRecord {
    public AnswerPollTable answerPollTable;

    public AnswerPoll() {
        super(AnswersDataTable.instance);
        // The cast throws ClassCastException if the table is not an AnswerPollTable.
        this.answerPollTable = (AnswerPollTable) this.table;
    }

    public static final Parcelable.Creator<IntPairEntity> CREATOR = new Parcelable.Creator<IntPairEntity>() {
        @Override
        public final IntPairEntity createFromParcel(Parcel parcel) {
            IntPairEntity entity = new IntPairEntity();
            entity.readFields(parcel);
            return entity;
        }

        @Override
        public final IntPairEntity[] newArray(int i) {
            return new IntPairEntity[i];
        }
    };
}
