// Stand-in for the value type of the small script engine inside Google Play services (internal
// under obfuscated names), which MathArrayUtils' array filter and reduce work on.
package engine;

public interface Value {
    Boolean asBoolean();
}
