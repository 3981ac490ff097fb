/*
 * Null-safe string tests and text clean-up. Names that mean the same thing lead to one method:
 * isEmpty, nullToEmpty or encodeUrl. Results never throw on null.
 */
package app.util2;

/**
 * Null-safe string checks and the clean-up applied to names and image URLs before use.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isEmptyString(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        // trim drops spaces and control characters at both ends, so "  " and "\t" count as blank.
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isNull(Object s) {
        return s == null;
    }

    /** A password is invalid for strict validation when it is blank or holds whitespace. */
    public static boolean isInvalid(String s) {
        // Null stops at isBlank, so equals is never reached on it; "ab c" differs from "abc" once
        // whitespace is removed, so it is invalid.
        return isBlank(s) || !s.equals(s.replaceAll("\\s", ""));
    }

    /** The value without surrounding whitespace; null stays null. */
    public static String normalize(String s) {
        return s == null ? null : s.trim();
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String orEmpty(String s) {
        return nullToEmpty(s);
    }

    public static String safeString(String s) {
        return nullToEmpty(s);
    }

    /**
     * Null turns into the empty string before trimming, so the result is never null.
     */
    public static String clean(String s) {
        return nullToEmpty(s).trim();
    }

    /** An image or media URL ready to load: never null, trimmed, spaces escaped. */
    public static String encodeUrl(String url) {
        // Only spaces are escaped, e.g. " a b.png " gives "a%20b.png"; other characters pass
        // unchanged.
        return clean(url).replace(" ", "%20");
    }

    public static String encode(String url) {
        return encodeUrl(url);
    }

    public static String toUrl(String url) {
        return encodeUrl(url);
    }

    public static String formatUrl(String url) {
        return encodeUrl(url);
    }

    public static String resolveUrl(String url) {
        return encodeUrl(url);
    }
}
