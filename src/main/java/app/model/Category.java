package app.model;

/**
 * A content item's category as the lists show it: its name.
 */
public final class Category {
    public final String name;

    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
