/*
 * Base record on SettingsTable.settingsTable, viewed as a ThemeBackgroundTableBase; setQuestionId
 * stores the id and resets a relation, and CREATOR rebuilds QuestionRecord instances from a
 * Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.ResolvableId;
import app.sync.SyncRecord;

public abstract class QuestionEntity extends SyncRecord {
	public ThemeBackgroundTableBase questionMeta;

	public static final Parcelable.Creator<QuestionRecord> CREATOR = new Parcelable.Creator() {
		@Override
		public final Object createFromParcel(Parcel parcel) {
			SyncRecord instance = new QuestionRecord();
			instance.readFields(parcel);
			return instance;
		}

		@Override
		public final Object[] newArray(int size) {
			return new QuestionRecord[size];
		}
	};

	public QuestionEntity()
	{
		super(SettingsTable.settingsTable);
		questionMeta = (ThemeBackgroundTableBase) table;
	}

	public final void setQuestionId(Long id)
	{
		// A null id stores null; otherwise the id is wrapped with StatsTable.statsTable, and
		// backgroundRelation is set to null in both cases.
		fieldValues.put(questionMeta.themeBackgroundIdColumn, (id != null) ? new ResolvableId(id, StatsTable.statsTable) : null);
		setRelation(questionMeta.backgroundRelation, null);
	}

}
