/*
 * Concrete ThemeBackgroundTable whose constructor stores each new instance in the static
 * statsTable field.
 */
package app.model;

public final class StatsTable extends ThemeBackgroundTable
{
    public StatsTable()
    {
        super();

        StatsTable.statsTable = this;
    }

    public static StatsTable statsTable;
}
