/*
 * Base script value that holds its text form and returns it from asString. TRUE_VALUE and
 * FALSE_VALUE are shared instances whose text is "true" and "false".
 */
package measurement;

/**
 * A value of the script engine, with its text form.
 */
public class ScriptValue {
    public static final ScriptValue TRUE_VALUE = new ScriptValue("true");
    public static final ScriptValue FALSE_VALUE = new ScriptValue("false");
    public final String text;

    public ScriptValue(String text) {
        this.text = text;
    }

    public String asString() {
        return text;
    }
}
