/*
 * Wraps one string, given at construction, in a public mutable field.
 */
package app.model;

public final class Text {
    public String text;

    public Text(String str) {
        text = str;
    }
}
