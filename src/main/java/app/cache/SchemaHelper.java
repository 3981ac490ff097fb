package app.cache;

/**
 * Builds cache keys for image requests.
 */
public interface SchemaHelper {
}
