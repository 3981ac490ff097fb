/*
 * Concrete WorldProfileCustomizationTable whose constructor stores each new instance in the static
 * optionTable field.
 */
package app.model;

public final class OptionTable extends WorldProfileCustomizationTable
{
    public OptionTable()
    {
        super();

        OptionTable.optionTable = this;
    }

    public static OptionTable optionTable;
}
