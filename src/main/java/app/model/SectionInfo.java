/*
 * Immutable holder of one string key, set once in the constructor and read through getKey.
 */
package app.model;

/**
 * The section that a list item sits under; its key is the section's id, by which a section row
 * collapses and expands its items.
 */
public final class SectionInfo {
    public final String key;

    public SectionInfo(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
