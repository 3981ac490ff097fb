/*
 * Base for records whose fields are stored under the columns of a ThemeTable: the string getters
 * return the value kept under one column, cast to String, and getCategory resolves a linked
 * ThemeUserTable through a cached relation. The id setters wrap ids as ResolvableId, and
 * setCategoryId also drops the cached relation so the next getCategory looks it up again. CREATOR
 * rebuilds CurrentColorRecord instances from a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.ResolvableId;
import app.sync.SyncRecord;

/**
 * Record base whose column set is taken from the table it is bound to. The constructor casts that
 * table to ThemeTable and throws ClassCastException if it is any other type.
 */
public abstract class QuestionCategoryBase extends SyncRecord {
	// The table under the names that the readers of these records use.
	public final ThemeTable keys = (ThemeTable) super.table;
	public final ThemeTable columns = (ThemeTable) super.table;

	/**
	 * The same table object as keys and columns, cast again in the constructor.
	 */
	public ThemeTable categoryColumns;

	public QuestionCategoryBase() {
		super(MainScreen.mainInstance);
		categoryColumns = (ThemeTable)table;
	}

	public final void setWorldId(Long value) {
		fieldValues.put(categoryColumns.idColumn, value == null ? null : new ResolvableId(value, categoryColumns));
	}

	public final String getColor1() {
		return (String)fieldValues.get(categoryColumns.color1);
	}

	public final String getColor2() {
		return (String)fieldValues.get(categoryColumns.color2);
	}

	public final String getDocumentAnimationPoints() {
		return (String)fieldValues.get(categoryColumns.documentAnimationPoints);
	}

	public final String getOfflineAnimationDeleting() {
		return (String)fieldValues.get(categoryColumns.offlineAnimationDeleting);
	}

	public final String getLoginButtonBgColor() {
		return (String)fieldValues.get(categoryColumns.loginButtonBgColor);
	}

	public final String getOfflineAnimationUpdating() {
		return (String)fieldValues.get(categoryColumns.offlineAnimationUpdating);
	}

	public final String getLoginTextColor() {
		return (String)fieldValues.get(categoryColumns.loginTextColor);
	}

	public final String getUserIcon() {
		return (String)fieldValues.get(categoryColumns.userIcon);
	}

	public final String getOfflineAnimationDownloading() {
		return (String)fieldValues.get(categoryColumns.offlineAnimationDownloading);
	}

	public final String getLoginButtonTextColor() {
		return (String)fieldValues.get(categoryColumns.loginButtonTextColor);
	}

	public final String getRandomCategoryIcon() {
		return (String)fieldValues.get(categoryColumns.randomCategoryIcon);
	}

	public final String getColor() {
		return (String)fieldValues.get(categoryColumns.colorColumn);
	}

	public final String getTextColor() {
		return (String)fieldValues.get(categoryColumns.textColor);
	}

	/**
	 * Returns the cached ThemeUserTable only when its id equals the stored category id; with no
	 * stored id, the cached record's own id is used, so the cache is returned as is. On a mismatch
	 * the cache is cleared, the record is looked up in StatsTable.statsTable and cached, e.g.
	 * cached id 4 but stored id 9 gives findEntity(9). No stored id and no cache gives null.
	 */
	public final ThemeUserTable getCategory() {
		ThemeUserTable result = (ThemeUserTable)getRelation(categoryColumns.backgroundRelation);
		Object wrapper = fieldValues.get(categoryColumns.backgroundId);
		Long categoryId;

		if (wrapper == null) {
			final ThemeUserTable category = (ThemeUserTable)getRelation(categoryColumns.backgroundRelation);

			if (category != null) {
				categoryId = category.getId();
			}
			else {
				categoryId = null;
			}
		}
		else {
			categoryId = ((ResolvableId)wrapper).resolveId();
		}

		if (result != null) {
			if (!result.getId().equals(categoryId)) {
				setRelation(categoryColumns.backgroundRelation, null);
			}
			else {
				return result;
			}
		}

		if (categoryId != null) {
			result = (ThemeUserTable)StatsTable.statsTable.findEntity(categoryId);
			setRelation(categoryColumns.backgroundRelation, result);
			return result;
		}

		return null;
	}

	public final void setCategoryId(Long value) {
		fieldValues.put(categoryColumns.backgroundId, value == null ? null : new ResolvableId(value, StatsTable.statsTable));
		// Clearing is needed: with a null id getCategory falls back to the cached record's id and
		// would keep returning the old record.
		setRelation(categoryColumns.backgroundRelation, null);
	}

	/**
	 * Rebuilds a CurrentColorRecord from a Parcel by creating it empty and letting readFields fill
	 * it.
	 */
	public static final Parcelable.Creator<CurrentColorRecord> CREATOR = new Parcelable.Creator<CurrentColorRecord>() {

		@Override
		public CurrentColorRecord createFromParcel(Parcel src) {
			CurrentColorRecord record = new CurrentColorRecord();
			record.readFields(src);
			return record;
		}

		@Override
		public CurrentColorRecord[] newArray(int size) {
			return new CurrentColorRecord[size];
		}
	};
}
