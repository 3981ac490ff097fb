/*
 * Base evaluation context: evaluate returns its argument unchanged unless a subclass overrides it.
 */
package measurement;

/**
 * Where script values are evaluated; a plain value evaluates to itself.
 */
public class ScriptContext {

    public ScriptValue evaluate(ScriptValue value) {
        return value;
    }
}
