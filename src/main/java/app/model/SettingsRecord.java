/*
 * A ScoredRecord that adds a level field starting at 1.
 */
package app.model;

public final class SettingsRecord extends ScoredRecord {
    public int level = 1;
}
