/*
 * A string value whose text form is the string itself, held in both fields.
 */
package measurement;

/**
 * A string value.
 */
public class StringValue extends ScriptValue {
    public final String value;

    public StringValue(String value) {
        super(value);
        this.value = value;
    }
}
