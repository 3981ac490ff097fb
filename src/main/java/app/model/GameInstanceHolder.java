/*
 * Each construction overwrites instance, so static readers see the most recently constructed
 * table.
 */
package app.model;

/**
 * The DocumentQuestionCategoryTable of the schema, published through the static instance on construction.
 */
public final class GameInstanceHolder extends DocumentQuestionCategoryTable {
    public static GameInstanceHolder instance;

    public GameInstanceHolder() {
        instance = this;
    }
}
