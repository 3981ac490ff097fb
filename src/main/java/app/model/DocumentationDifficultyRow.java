/*
 * Read-only contract of three Long getters and no setters, so callers can read a row but not
 * change it.
 */
package app.model;

/**
 * One row of the documentation difficulty table, as the time and difficulty pickers read it:
 * its id, the time allowed to complete and the points it gives. PlaceholderTable is its record.
 */
public interface DocumentationDifficultyRow {
    Long getId();

    Long getTime();

    Long getPoints();
}
