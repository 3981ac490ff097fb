package app.model;

/**
 * ContentSet.java - ContentSet class
 *
 * Represents ContentSet return structure
 *
 */
public final class ContentSet extends UserBase {

    /**
     * ContentSet Construction
     * () Empty constructor with nothing to do by default
     */
    public ContentSet() {
    }

}
