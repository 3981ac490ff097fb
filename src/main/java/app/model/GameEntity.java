/*
 * Base record whose table comes from DatabaseHolder.current and must be a DocumentGameTable; its
 * getters and setter read and write fieldValues under that table's columns, and CREATOR rebuilds
 * QuizResult2 records from a Parcel through readFields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

import java.util.Date;

public abstract class GameEntity extends SyncRecord {
	// The table under the name that the readers of these records use.
	public final DocumentGameTable schema = (DocumentGameTable) super.table;
	public DocumentGameTable gameMeta;

	public static final Parcelable.Creator<QuizResult2> CREATOR = new Parcelable.Creator() {
		@Override
		public final Object createFromParcel(Parcel parcel) {
			SyncRecord instance = new QuizResult2();
			instance.readFields(parcel);
			return instance;
		}

		@Override
		public final Object[] newArray(int size) {
			return new QuizResult2[size];
		}
	};

	public GameEntity()
	{
		super(DatabaseHolder.current);
		// Field initialisers, schema included, have already run here, so schema and gameMeta hold
		// the same table.
		gameMeta = (DocumentGameTable) table;
	}

	public final Long getSortOrder()
	{
		// Each getter casts the stored value, so a value of another type throws
		// ClassCastException.
		return (Long) fieldValues.get(gameMeta.answeredCorrectlyColumn);
	}

	public final Date getDate()
	{
		return (Date) fieldValues.get(gameMeta.endDateColumn);
	}

	public final void setScore(Double score)
	{
		fieldValues.put(gameMeta.qualificationColumn, score);
	}

	public final Double getScore()
	{
		return (Double) fieldValues.get(gameMeta.qualificationColumn);
	}

	public final Long getTimestamp()
	{
		return (Long) fieldValues.get(gameMeta.totalPointsColumn);
	}
}
