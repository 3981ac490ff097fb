/*
 * Each new AnswersDataTable stores itself in the static instance field, replacing the previous
 * one.
 */
package app.model;

public final class AnswersDataTable extends AnswerPollTable
{
    public static AnswersDataTable instance;

    public AnswersDataTable() {
        instance = this;
        return;
    }
}
