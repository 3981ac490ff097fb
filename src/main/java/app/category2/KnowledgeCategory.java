package app.category2;

import org.json.JSONObject;

/**
 * Knowledge category parsed from its JSON representation.
 */
public final class KnowledgeCategory {

	public long categoryId;
	public String icon;
	public String name;
	public String color;
	/** Progress of the user in the category */
	public float progress;
	public KnowledgeCategory(JSONObject category) {

		// Missing keys fall back to defaults: 0 for id, empty strings for text fields, and NaN for
		// progress.
		categoryId = category.optInt("id");
		icon = category.optString("icon");
		name = category.optString("name");
		color = category.optString("color");
		progress = (float) category.optDouble("progress");

		// The sort order is read but not stored
		category.optInt("sort_order");
	}
}
