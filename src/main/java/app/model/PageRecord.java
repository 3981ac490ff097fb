/*
 * Abstract synced record bound to QuizConfigTable.instance, whose typed accessors read and write
 * single values in fieldValues, keyed by columns of the table viewed as AnswerTable2. Its
 * Parcelable creator rebuilds QuestionAnswer objects through readFields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.sync.SyncRecord;

public abstract class PageRecord extends SyncRecord {

    public static final Parcelable.Creator<QuestionAnswer> CREATOR = new Parcelable.Creator<QuestionAnswer>() {
        @Override
        public QuestionAnswer createFromParcel(Parcel in) {

            QuestionAnswer e = new QuestionAnswer();
            e.readFields(in);

            return e;
        }

        @Override
        public QuestionAnswer[] newArray(int size) {
            return new QuestionAnswer[size];
        }
    };
    public AnswerTable2 columns;

    public PageRecord() {
        super(QuizConfigTable.instance);
        columns = (AnswerTable2) table;
    }

    /**
     * Page count is kept in answerTypeColumn and current page in pointsColumn; a missing value
     * yields null, and a stored value of another type throws ClassCastException.
     */
    public final Integer getPageCount() {
        return (Integer) fieldValues.get(columns.answerTypeColumn);
    }

    public final Integer getCurrentPage() {
        return (Integer) fieldValues.get(columns.pointsColumn);
    }

    /**
     * Creation time lives in questionIdColumn and update time in responseTimeColumn, both as Long.
     */
    public final Long getCreatedAt() {
        return (Long) fieldValues.get(columns.questionIdColumn);
    }

    public final Long getUpdatedAt() {
        return (Long) fieldValues.get(columns.responseTimeColumn);
    }

    public final void setPageCount(Integer value) {
        fieldValues.put(columns.answerTypeColumn, value);
    }

    /**
     * Assessment points go into assessmentPointsColumn as a Float.
     */
    public final void setAssessmentPoints(Float value) {
        fieldValues.put(columns.assessmentPointsColumn, value);
    }

    public final void setCurrentPage(Integer value) {
        fieldValues.put(columns.pointsColumn, value);
    }

    public final void setCreatedAt(Long value) {
        fieldValues.put(columns.questionIdColumn, value);
    }

    public final void setUpdatedAt(Long value) {
        fieldValues.put(columns.responseTimeColumn, value);
    }

}
