/*
 * Joins any number of parts, turned to text by StringBuilder.append, after what the builder
 * already holds.
 */
package app.util;

/**
 * Appends the parts to a builder and returns the text, e.g. a base URL and an id.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static String concat(StringBuilder sb, Object... parts) {
        // The caller's builder keeps the result, so a reused builder holding "a/" with part 5
        // gives "a/5"; a null part appends "null".
        for (Object part : parts) sb.append(part);
        return sb.toString();
    }

    public static String join(StringBuilder sb, Object... parts) {
        return concat(sb, parts);
    }

    public static String format(StringBuilder sb, Object... parts) {
        return concat(sb, parts);
    }
}
