/*
 * Publishes the most recently constructed instance through a static field for shared access.
 */
package app.model;

public final class ItemType extends RankingGroupTable {

    public static ItemType typeInstance;

    public ItemType() {
        super();

        typeInstance = this;
    }
}
