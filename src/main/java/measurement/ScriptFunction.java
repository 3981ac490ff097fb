/*
 * A named script value that subclasses make callable. The name becomes the value's text, and call
 * receives the context and the raw argument list.
 */
package measurement;

import java.util.List;

/**
 * A value that can be called with arguments.
 */
public abstract class ScriptFunction extends ScriptValue {

    public ScriptFunction(String name) {
        super(name);
    }

    public abstract ScriptValue call(ScriptContext context, List args);
}
