/*
 * Each new GameQuestionTable stores itself in the static instance field, replacing the previous
 * one.
 */
package app.model;

public final class GameQuestionTable extends GameQuestionTable2
{
    public static GameQuestionTable instance;

    public GameQuestionTable() {
        instance = this;
        return;
    }
}
