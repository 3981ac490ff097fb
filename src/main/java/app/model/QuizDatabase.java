/*
 * AchievementTable subclass; each construction stores itself in the static instance field.
 */
package app.model;

public final class QuizDatabase extends AchievementTable {

	public static QuizDatabase instance;

	public QuizDatabase() {
		super();
		instance = this;
	}
}
