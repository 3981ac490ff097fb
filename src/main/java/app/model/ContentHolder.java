package app.model;

/**
 * ContentHolder
 *
 * Table that keeps a reference to its last created instance.
 **/
public final class ContentHolder extends PathTable {

    /**
     * Last created instance
     * */
    public static ContentHolder instance;

    /**
     * Constructor
     **/
    public ContentHolder() {
        // Each construction replaces the static reference, so it always points to the newest
        // instance.
        instance = this;
    }

}
