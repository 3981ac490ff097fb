/*
 * Concrete BetTable whose constructor stores each new instance in the static rankingTable field.
 */
package app.model;

public final class RankingTable extends BetTable
{
    public RankingTable()
    {
        super();

        RankingTable.rankingTable = this;
    }

    public static RankingTable rankingTable;
}
