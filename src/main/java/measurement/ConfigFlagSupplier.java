/*
 * A single shared holder for one configuration value. provide returns the holder itself, and
 * currentValue returns whatever was last stored, which is null by default.
 */
package measurement;

/**
 * Supplies a configuration flag; its value is null until set.
 */
public final class ConfigFlagSupplier {
    public static final ConfigFlagSupplier instance = new ConfigFlagSupplier();
    public Object value;

    public ConfigFlagSupplier provide() {
        return this;
    }

    public Object currentValue() {
        return value;
    }
}
