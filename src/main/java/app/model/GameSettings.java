/*
 * Holds a game's settings and its played games as column values, built empty or from a JSON
 * object. The JSON constructor copies each key into fieldValues under its column, converting some
 * values on the way, and wraps each element of the optional games array as a QuizResult2 passed to
 * addGame; getLatestGame then picks the newest of those games.
 */
package app.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameSettings extends GameListBase {

	/**
	 * Keeps the first game with the latest date: a game replaces the current pick only when its
	 * date is strictly after it, so equal dates keep the earlier one; no games gives null.
	 */
	public QuizResult2 getLatestGame() {
		QuizResult2 game = null;

		for (QuizResult2 element: getGames()) {
			if (game != null && !element.getDate().after(game.getDate())) {
				continue;
			}

			game = element;
		}

		return game;
	}

	// The table under the name that the lists read.
	public final DocumentOwnGameTable schema = columns;

	public GameSettings() {
		super();
	}

	public GameSettings(JSONObject json) throws JSONException {
		fieldValues.put(columns.specialViewColumn, json.optBoolean("special_view", false));
		fieldValues.put(columns.numQuestionsColumn, json.optInt("num_questions"));
		// The JSON value is multiplied by 1000, e.g. 30 becomes 30000; a missing key gives 0.
		fieldValues.put(columns.responseMaxTimeColumn, json.optInt("question_response_max_time") * 1000);
		fieldValues.put(columns.showAnswerColumn, json.optBoolean("question_show_answer", false));
		fieldValues.put(columns.questionPointsColumn, json.optInt("question_points"));
		fieldValues.put(columns.playLabelColumn, json.optString("play_label"));
		fieldValues.put(columns.userRankColumn, json.optInt("user_rank"));
		fieldValues.put(columns.mediaTypeColumn, json.optString("media_type"));
		fieldValues.put(columns.numTriesColumn, json.optInt("num_tries"));
		int numTries = (Integer)fieldValues.get(columns.numTriesColumn);
		// Total tries is remaining plus used, e.g. 3 remaining and 2 used gives 5.
		fieldValues.put(columns.totalTriesColumn, json.optInt("remaining_tries") + numTries);
		fieldValues.put(columns.mediaTypeColumn, json.optString("media_type"));
		fieldValues.put(columns.gameModeColumn, json.optString("game_mode"));
		fieldValues.put(columns.completedColumn, json.optBoolean("completed", false));

		JSONArray games = json.optJSONArray("games");

		// A missing games key adds no games; a non-object element makes getJSONObject throw
		// JSONException.
		if (games != null) {
			for (int i = 0; i < games.length(); ++i) {
				addGame(new QuizResult2(games.getJSONObject(i)));
			}
		}
	}

    /** The most games a user may play, from the game's maximum tries; 0 or null means no limit. */
    public final Integer getMaxGames() { return getRound(); }
    /** The user's rank in this game, 0 when there is none. */
    public final int getValue() { return getPosition() == null ? 0 : getPosition(); }
    public final String getRankText() { return getValue() == 0 ? "-" : "#" + getValue(); }
}
