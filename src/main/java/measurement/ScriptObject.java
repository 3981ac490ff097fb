/*
 * A script object as a mutable map from member names to values. get returns null both for an
 * absent name and for a name mapped to null; has tells the two apart.
 */
package measurement;

import java.util.HashMap;
import java.util.Map;

/**
 * An object of the script engine: named members.
 */
public class ScriptObject {
    public final Map<String, ScriptValue> members = new HashMap<>();

    public boolean has(String name) {
        return members.containsKey(name);
    }

    public ScriptValue get(String name) {
        return members.get(name);
    }
}
