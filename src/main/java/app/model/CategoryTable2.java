/*
 * Concrete RankingDocumentGameTable whose constructor stores each new instance in the static
 * categoryTable field.
 */
package app.model;

public final class CategoryTable2 extends RankingDocumentGameTable
{
    public CategoryTable2()
    {
        super();

        CategoryTable2.categoryTable = this;
    }

    public static CategoryTable2 categoryTable;
}
