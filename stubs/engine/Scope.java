// Stand-in for the script engine's scope (Google Play services internal); the values handed to it
// here are already evaluated, so each evaluates to itself.
package engine;

public class Scope {
    public Value evaluate(Value value) {
        return value;
    }
}
