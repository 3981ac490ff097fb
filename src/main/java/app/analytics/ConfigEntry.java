package app.analytics;

/**
 * An activity class and the screen name that its views are reported under.
 */
public final class ConfigEntry {
    public String className;
    public String clientId;
}
