/*
 * Each new DatabaseHolder replaces the static current reference, so the most recently constructed
 * one wins.
 */
package app.model;

public final class DatabaseHolder extends DocumentGameTable {
    public static DatabaseHolder current;

    public DatabaseHolder() {
        current = this;
    }
}
