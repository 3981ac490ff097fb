package tf;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

/**
 * Stand-in for Firebase messaging's internal queue kept in shared preferences (no public
 * counterpart): the entries, preferences, key and separator that MultiTaskRunnable writes back.
 */
public class GameMeta {
    public final ArrayDeque<String> entries = new ArrayDeque<>();
    public final SharedPreferences preferences;
    public final String key;
    public final String separator;

    public GameMeta(SharedPreferences preferences, String key, String separator) {
        this.preferences = preferences;
        this.key = key;
        this.separator = separator;
    }
}
