/*
 * Each new ReferenceTable stores itself in the static instance field, replacing the previous one.
 */
package app.model;

public final class ReferenceTable extends OwnPollDocumentTable
{
    public static ReferenceTable instance;

    public ReferenceTable() {
        instance = this;
        return;
    }
}
