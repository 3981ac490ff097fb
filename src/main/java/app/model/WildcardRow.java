package app.model;

/**
 * WildcardRow.java - WildcardRow class
 *
 * Represents WildcardRow return structure
 *
 */
public final class WildcardRow extends UserBase {

    /**
     * WildcardRow Construction
     * () Empty constructor with nothing to do by default
     */
    public WildcardRow() {
    }

}
