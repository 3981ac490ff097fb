/*
 * Publishes each newly constructed holder through the static instance field, so the most recent
 * construction replaces any earlier one.
 */
package app.model;

/**
 * The RankingCategoryTable of the schema, published through the static instance on construction.
 */
public final class DocumentInstanceHolder extends RankingCategoryTable {
    public static DocumentInstanceHolder instance;

    public DocumentInstanceHolder() {
        instance = this;
    }
}
