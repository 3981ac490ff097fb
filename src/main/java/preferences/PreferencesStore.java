/*
 * Base for a settings store that keeps shared preferences under two field names, both null until a
 * subclass sets them.
 */
package preferences;

import android.content.SharedPreferences;

/**
 * A store of the app's settings in shared preferences; AppPreferences is the app's one.
 */
public abstract class PreferencesStore {
    public SharedPreferences preferences;
    /** The same store as preferences. */
    public SharedPreferences sharedPreferences;
}
