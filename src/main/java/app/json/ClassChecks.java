package app.json;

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
}
