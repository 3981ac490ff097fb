/*
 * Each new instance replaces the previous one in the static instance field.
 */
package app.model;

public final class WorldTableHolder extends WorldHelpScreenTable {
        public static WorldTableHolder instance;

	public WorldTableHolder()
	{
            instance = this;
	}
}
