// Stand-in for the script engine's number value (Google Play services internal).
package engine;

public final class NumberValue implements Value {
    public final double value;

    public NumberValue(double value) {
        this.value = value;
    }

    @Override
    public Boolean asBoolean() {
        return value != 0 && !Double.isNaN(value);
    }
}
