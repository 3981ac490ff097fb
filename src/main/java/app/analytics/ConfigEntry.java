package app.analytics;

/**
 * Key and value pair read from the analytics config.
 */
public final class ConfigEntry {
    public String key;
    public String value;
}
