/*
 * Two fields beside the inherited status; translationVersion stays 0 and cached stays false until
 * a parser sets them.
 */
package translations;

import service.ServiceResponse;

/**
 * The version of the translations that came with it; cached is false when they came from the
 * network.
 */
public final class TranslationsResponse extends ServiceResponse {
    public boolean cached;
    public long translationVersion;
}
