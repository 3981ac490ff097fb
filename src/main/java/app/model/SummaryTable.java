/*
 * ItemBaseTwo records bind to the table this constructor stores in instance.
 */
package app.model;

public final class SummaryTable extends RankingUserTable {
    
    public static SummaryTable instance;

    public SummaryTable() {
        instance = this;
    }
}
