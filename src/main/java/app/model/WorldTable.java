/*
 * Concrete ShortcutLinkTable; each construction stores itself in the static worldTableInstance
 * field.
 */
package app.model;

public final class WorldTable extends ShortcutLinkTable {
    public static WorldTable worldTableInstance;

    public WorldTable() {
        WorldTable.worldTableInstance = this;
    }

}
