/*
 * Each new instance replaces the static current reference, so the last one built wins.
 */
package app.model;

public final class ThemeSessionHolder extends WorldPrivacyConfigTable {
    public static ThemeSessionHolder current;

    public ThemeSessionHolder() {
        current = this;
    }
}
