/*
 * Key-value settings kept in a private shared preferences file. Typed getters return null for
 * absent keys, putters given null remove the key, and downloaded document ids are kept as one
 * comma-separated string. Each write commits synchronously.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;

@Instrumented
public class AppPreferences extends PreferencesStore {

	public Context context;

	/**
	 * Both statics point at the most recently constructed instance.
	 */
	public static AppPreferences instance;
	public static AppPreferences current;

	public AppPreferences(Context context) {
		super();
		this.context = context;
		// The same preferences object is assigned to both inherited fields.
		this.preferences = this.sharedPreferences = context.getSharedPreferences("APPLICATION_PREFERENCES", Context.MODE_PRIVATE);

		instance = current = this;
	}

	public final String getLanguage() {
		return getString("LANGUAGE");
	}

	public final Long getLong(String key) {
		Long l = null;
		if (preferences.contains(key)) {
			// The default is never returned, since the key was checked first; an absent key gives
			// null.
			l = preferences.getLong(key, Long.MIN_VALUE);
		}
		return l;
	}

	public final ArrayList<Long> getDownloadedDocuments() {
		String ids = getString("KEY_DOWNLOADED_DOCUMENTS");
		// An absent key gives null. Empty segments are skipped, so 3,,5 reads as [3, 5], and a
		// non-numeric segment throws NumberFormatException.
		if (ids == null) {
			return null;
		}
		ArrayList<Long> result = new ArrayList<>();
		if (ids.length() > 0) {
			String[] array = ids.split(",");
			for (String id : array) {
				if (id.length() != 0) {
					result.add(Long.valueOf(id));
				}
			}
		}
		return result;
	}

	public final String getString(String key) {
		String str = null;
		if (preferences.contains(key)) {
			str = preferences.getString(key, null);
		}
		return str;
	}

	public final void putBoolean(String key, Boolean value) {
		if (value == null) {
			remove(key);
		} else {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	}

	public final void remove(String key) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);
		editor.commit();
	}

	public final void putLong(String key, Long value) {
		if (value == null) {
			remove(key);
		} else {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong(key, value);
			editor.commit();
		}
	}

	public final void setDownloadedDocuments(ArrayList<Long> collection) {
		SharedPreferences.Editor editor = preferences.edit();
		StringBuilder str = new StringBuilder();
		// Commas go only between entries, so [3, 5] is stored as 3,5; an empty list is stored as a
		// present but empty value and reads back as an empty list rather than null.
		for (int i = 0; i < collection.size(); i++) {
			str.append(String.valueOf(collection.get(i)));
			if (i < (collection.size() - 1)) {
				str.append(",");
			}
		}
		editor.putString("KEY_DOWNLOADED_DOCUMENTS", str.toString());
		editor.commit();
	}

	public final void putString(String key, String value) {
		if (value == null) {
			remove(key);
		} else {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

}
