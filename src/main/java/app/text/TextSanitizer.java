/*
 * Wraps each cleaned text in a Result, and the mode fixed at construction picks how much cleaning
 * sanitize applies.
 */
package app.text;

/**
 * Cleans a text that a server wrote back: mode 1 trims it; mode 2 also takes off the quotes around
 * a JSON string and its escaped slashes, so a line such as "http:\/\/host\/a.png" becomes a plain
 * URL. A null text stays null.
 */
public final class TextSanitizer {
    public final int mode;

    public TextSanitizer(int mode) {
        this.mode = mode;
    }

    public static final class Result {
        public final String text;

        public Result(String text) {
            this.text = text;
        }
    }

    public Result sanitize(String text) {
        if (text == null) {
            return new Result(null);
        }
        String clean = text.trim();
        // Any mode of 2 or more takes the JSON steps; modes below 2, including 0, only trim.
        if (mode >= 2) {
            // Quotes come off only when both ends carry one and there are at least two characters,
            // so a lone quote stays as it is.
            if (clean.length() >= 2 && clean.startsWith("\"") && clean.endsWith("\"")) {
                clean = clean.substring(1, clean.length() - 1);
            }
            // The slash unescaping runs even when no quotes were removed.
            clean = clean.replace("\\/", "/");
        }
        return new Result(clean);
    }
}
