/*
 * Constructing one stores it in instance, which QuestionQuestionCategoryTable's relation reads.
 */
package app.model;

public final class QuestionTableHolder extends BaseQuestionTable {
        public static QuestionTableHolder instance;

	public QuestionTableHolder()
	{
            instance = this;
	}
}
