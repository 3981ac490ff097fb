package config;

/**
 * Source of the settings that a TestBarPanel works with.
 */
public interface ConfigSource {
}
