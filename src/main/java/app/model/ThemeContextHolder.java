/*
 * Each new instance replaces the static current reference, so the last one built wins.
 */
package app.model;

public final class ThemeContextHolder extends GameTable {
    public static ThemeContextHolder current;

    public ThemeContextHolder() {
        current = this;
    }
}
