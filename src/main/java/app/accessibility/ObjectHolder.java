/*
 * An immutable box around one object reference, set once in the constructor.
 */
package app.accessibility;

public final class ObjectHolder {
    public final Object value;

    public ObjectHolder(Object value) {
        this.value = value;
    }
}
