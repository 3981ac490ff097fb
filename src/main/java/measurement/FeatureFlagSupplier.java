/*
 * A single shared holder for one feature value. provide returns the holder itself, and readValue
 * returns whatever was last stored, which is null by default.
 */
package measurement;

/**
 * Supplies a feature flag; its value is null until set.
 */
public final class FeatureFlagSupplier {
    public static final FeatureFlagSupplier instance = new FeatureFlagSupplier();
    public Object value;

    public FeatureFlagSupplier provide() {
        return this;
    }

    public Object readValue() {
        return value;
    }
}
