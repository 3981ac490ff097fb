/*
 * Each new GameTable2 replaces the one held in the static instance field.
 */
package app.model;

public final class GameTable2 extends IndividualGameResumeTable {
    public static GameTable2 instance = null;

    public GameTable2() {
        instance = this;
    }
}
