/*
 * Joins its arguments in order, with no separator.
 */
package util;

/**
 * Joins strings, such as a URL root and its path or a tag and its prefix.
 */
public final class ColumnUtils {

    private ColumnUtils() {
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        // No arguments give an empty string, and a null part is appended as the text null.
        for (String part : parts) sb.append(part);
        return sb.toString();
    }

    public static String join(String... parts) {
        return concat(parts);
    }
}
