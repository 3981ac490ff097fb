/*
 * Concrete model.VideoItemTable whose constructor stores each new instance in the static
 * settingsTable field.
 */
package app.model;

public final class SettingsTable extends model.VideoItemTable
{
    public SettingsTable()
    {
        super();

        SettingsTable.settingsTable = this;
    }

    public static SettingsTable settingsTable;
}
