/*
 * Holds one game section: the JSON constructor copies optional display and poll fields into
 * fieldValues under gameListMapping columns and adds each nested game as a QuizResult2.
 * getLatestGame picks the newest game by date, and getColorValue turns the stored color string
 * into an int through KeyboardUtils.
 */
package app.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.KeyboardUtils;

public final class GameSection extends GameListRecordBase
{
	public int getColorValue()
	{
		return KeyboardUtils.parseColor((String) fieldValues.get(gameListMapping.color));
	}

	public QuizResult2 getLatestGame()
	{
		QuizResult2 latest = null;
		for(QuizResult2 result : getGames()) {
			// after is strict, so for equal dates the earlier game in getGames order wins; an
			// empty list gives null and a null date throws NullPointerException. Example: times
			// 10, 30, 30 return the second game.
			if (latest == null || result.getDate().after(latest.getDate())) {
				latest = result;
			}
		}
		return latest;
	}

	public GameSection(JSONObject json) throws JSONException
	{
		// Missing keys give false, 0 or an empty string rather than an error.
		Boolean specialView = json.optBoolean("special_view", false);
		fieldValues.put(gameListMapping.specialView, specialView);
		Integer numQuestions = json.optInt("num_questions");
		fieldValues.put(gameListMapping.numQuestions, numQuestions);
		String color = json.optString("color");
		fieldValues.put(gameListMapping.color, color);
		String darkColor = json.optString("dark_color");
		fieldValues.put(gameListMapping.darkColor, darkColor);
		Integer numEntries = json.optInt("num_entries");
		fieldValues.put(gameListMapping.numEntries, numEntries);
		String playLabel = json.optString("play_label");
		fieldValues.put(gameListMapping.playLabel, playLabel);
		String gratitudeLabel = json.optString("gratitude_label");
		fieldValues.put(gameListMapping.gratitudeLabel, gratitudeLabel);
		String pollMode = json.optString("poll_mode");
		fieldValues.put(gameListMapping.pollMode, pollMode);
		fieldValues.put(gameListMapping.completedColumn, json.optBoolean("completed", false));
		JSONArray jsonGames = json.optJSONArray("games");
		// games may be absent; each element must be an object, or getJSONObject throws
		// JSONException.
		if (jsonGames != null) {
			for(int index = 0; index < jsonGames.length(); index++) {
				JSONObject jsonGame = jsonGames.getJSONObject(index);
				QuizResult2 game = new QuizResult2(jsonGame);
				addGame(game);
			}
		}
	}

	public GameSection()
	{
	}

	// The table under the name that the lists read.
	public final OwnPollDocumentTable columns = gameListMapping;
}
