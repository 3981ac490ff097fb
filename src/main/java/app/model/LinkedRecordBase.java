/*
 * Binds each record to ColumnSchema.instance's table, kept cast as QuestionQuestionCategoryTable
 * in linkColumns, and reads its id and linked category through that table's columns. CREATOR
 * rebuilds AnswerTable records from a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.ResolvableId;
import app.sync.SyncRecord;

/**
 * Record base for a row of the question-to-category link table (ColumnSchema).
 */
public abstract class LinkedRecordBase extends SyncRecord {
    public static final Parcelable.Creator<AnswerTable> CREATOR = new Parcelable.Creator<AnswerTable>() {
        @Override
        public final AnswerTable createFromParcel(Parcel parcel) {
            AnswerTable record = new AnswerTable();
            record.readFields(parcel);
            return record;
        }

        @Override
        public final AnswerTable[] newArray(int size) {
            return new AnswerTable[size];
        }
    };

    public QuestionQuestionCategoryTable linkColumns;

    public LinkedRecordBase() {
        super(ColumnSchema.instance);
        linkColumns = (QuestionQuestionCategoryTable) table;
    }

    /**
     * Null when no id is stored; otherwise resolved through ResolvableId.
     */
    public final Long getId() {
        ResolvableId id = (ResolvableId) fieldValues.get(linkColumns.idColumn);
        return id != null ? id.resolveId() : null;
    }

    /** The question category at the other end of this link row. */
    public final ColoredSection getLinkedRecord() {
        return (ColoredSection) getRelation(linkColumns.questionCategoryRelation);
    }
}
