/*
 * TextBase records bind to the table this constructor stores in instance.
 */
package app.model;

public final class TitleTable extends LegalInfoTable {
    
    public static TitleTable instance;

    public TitleTable() {
        instance = this;
    }
}
