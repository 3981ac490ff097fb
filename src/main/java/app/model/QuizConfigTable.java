/*
 * Each new QuizConfigTable stores itself in the static instance field, replacing the previous one.
 */
package app.model;

public final class QuizConfigTable extends AnswerTable2
{
    public static QuizConfigTable instance;

    public QuizConfigTable() {
        instance = this;
        return;
    }
}
