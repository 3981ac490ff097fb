// Stand-in for the script engine's failed-evaluation value (Google Play services internal).
package engine;

public final class FailureValue implements Value {
    @Override
    public Boolean asBoolean() {
        return false;
    }
}
