/*
 * Concrete GameUserTable whose constructor stores each new instance in the static pollTable field.
 */
package app.model;

public final class PollTable extends GameUserTable
{
    public PollTable()
    {
        super();

        PollTable.pollTable = this;
    }

    public static PollTable pollTable;
}
