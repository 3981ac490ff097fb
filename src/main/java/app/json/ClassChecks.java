package app.json;

import android.util.Log;

import org.json.JSONException;

/**
 * Holds a single helper that reports a required class as absent by throwing.
 */
public final class ClassChecks {

    /**
     * Always throws, never returns normally; the message carries only the simple class name.
     */
    public static <T> void throwIfMissing( final Class<T> canonicalClazz ) throws JSONException {
        throw new JSONException( "Not exist " + canonicalClazz.getSimpleName() );
    }

    /** Logs that an object of the class was asked to be built from missing JSON. */
    public static <T> void reportNullArgument(final Class<T> clazz) {
        Log.w("ClassChecks", "No JSON for " + clazz.getSimpleName());
    }

    public static <T> void checkIfLoaded(final Class<T> clazz) {
        reportNullArgument(clazz);
    }
}
