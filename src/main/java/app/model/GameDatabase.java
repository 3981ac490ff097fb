/*
 * WorldAvatarTable subclass; each construction overwrites the static instance with itself.
 */
package app.model;

public final class GameDatabase extends WorldAvatarTable {

	public static GameDatabase instance;

	public GameDatabase() {
		instance = this;
	}
}
