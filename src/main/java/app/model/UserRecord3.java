/*
 * Abstract, read-only view of quiz results stored in the table that ConversationTable.instance
 * supplies, cast to GameResumeTable2; CREATOR rebuilds QuizResult objects from a Parcel through
 * readFields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class UserRecord3 extends SyncRecord {
    public static final Parcelable.Creator<QuizResult> CREATOR = new Parcelable.Creator<QuizResult>() {
        @Override
        public final QuizResult createFromParcel(Parcel parcel) {
            QuizResult quizResult = new QuizResult();
            quizResult.readFields(parcel);
            return quizResult;
        }

        @Override
        public final QuizResult[] newArray(int size) {
            return new QuizResult[size];
        }
    };

    public GameResumeTable2 table10;

    public UserRecord3() {
        super(ConversationTable.instance);
        // Throws ClassCastException unless ConversationTable.instance is a GameResumeTable2.
        this.table10 = (GameResumeTable2) this.table;
    }

    /**
     * getUserId reads correctAnswersColumn; getUserName below returns a Long from
     * incorrectAnswersColumn.
     */
    public final Long getUserId() {
        return (Long) this.fieldValues.get(this.table10.correctAnswersColumn);
    }

    public final Long getUserName() {
        return (Long) this.fieldValues.get(this.table10.incorrectAnswersColumn);
    }

    public final Double getScore() {
        // The score is a boxed Double, so a Float or Integer stored in qualificationColumn fails
        // the cast.
        return (Double) this.fieldValues.get(this.table10.qualificationColumn);
    }

    public final Long getWorldId() {
        return (Long) this.fieldValues.get(this.table10.totalPointsColumn);
    }
}
