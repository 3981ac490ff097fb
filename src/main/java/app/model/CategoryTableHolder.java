/*
 * Publishes each newly constructed instance through a static field, replacing the previous one.
 */
package app.model;

public final class CategoryTableHolder extends GameQuestionCategoryTable {
	public static CategoryTableHolder instance;

	public CategoryTableHolder()
	{
		instance = this;
	}
}
