/*
 * Concrete DocumentTableBase whose constructor stores each new instance in the static
 * documentTable field.
 */
package app.model;

public final class DocumentTable2 extends DocumentTableBase
{
    public DocumentTable2()
    {
        super();

        DocumentTable2.documentTable = this;
    }

    public static DocumentTable2 documentTable;
}
