/*
 * LevelTable subclass whose constructor publishes each new object as the static instance that
 * PageRecord2 binds to.
 */
package app.model;

public final class PageTable extends LevelTable {
    public static PageTable instance;

    public PageTable() {
        super();
        instance = this;
    }
}
