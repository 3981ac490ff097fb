/*
 * A ChatBase record that summarises its games and can be filled from JSON. getTopGame and
 * getLatestGame each scan getGames once, and isQualified compares the top score with getRatio. The
 * JSON constructor writes each setting into fieldValues and adds every element of "games" through
 * addGame.
 */
package app.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuizSession extends ChatBase {

    public QuizSession() {

    }

    // The table under the name that the lists read.
    public final DocumentationTestTable schema = columns;

    /**
     * Keeps the first game with the highest score, since a later game replaces it only with a
     * strictly higher one. Returns null when there are no games.
     */
    public final QuizResult2 getTopGame() {
        QuizResult2 topResult = null;
        for (QuizResult2 game : getGames()) {
            if (topResult == null || topResult.getScore() < game.getScore()) {
                topResult = game;
            }
        }
        return topResult;
    }

    public final QuizResult2 getLatestGame() {
        QuizResult2 latestResult = null;
        for (QuizResult2 game : getGames()) {
            // The strict after keeps the earlier-listed game when dates tie.
            if (latestResult == null || game.getDate().after(latestResult.getDate())) {
                latestResult = game;
            }
        }
        return latestResult;
    }

    /**
     * Calls getTopGame twice, scanning the games each time. A top score equal to the ratio counts,
     * so score 7 with ratio 7 qualifies.
     */
    public final boolean isQualified() {
        return this.getTopGame() != null && this.getTopGame().getScore() >= this.getRatio();
    }

    /** Tries used and the most allowed: the test is done when the first reaches the second. */
    public Integer getAttempts() { return (Integer) fieldValues.get(columns.tries); }
    public Integer getMaxAttempts() { return (Integer) fieldValues.get(columns.maximumTries); }
    public Integer getDone() { return getAttempts(); }
    public Integer getTotal() { return getMaxAttempts(); }
    public Integer getQuestionCount() { return (Integer) fieldValues.get(columns.numQuestions); }

    public QuizSession(final JSONObject jsonObject) throws JSONException {
        Boolean specialView = jsonObject.optBoolean("special_view", false);
        this.fieldValues.put(columns.specialView, specialView);
        // optInt gives 0 when the key is missing, so num_questions defaults to 0.
        Integer numQuestions = jsonObject.optInt("num_questions");
        this.fieldValues.put(columns.numQuestions, numQuestions);
        Integer maxResponseTime1 = jsonObject.optInt("question_response_max_time");
        // Stored in milliseconds
        Integer maxResponseTime2 = maxResponseTime1 * 1000;
        this.fieldValues.put(columns.questionResponseMaxTime, maxResponseTime2);
        // optDouble gives NaN when the key is missing.
        Double minimumQualification = jsonObject.optDouble("minimum_qualification");
        this.fieldValues.put(columns.minimumQualification, minimumQualification);
        Integer maximumTries = jsonObject.optInt("maximum_tries");
        // JsonHelper.readInteger stores maximum_tries, then reads the value under "tries".
        maximumTries = JsonHelper.readInteger(this.fieldValues,
                columns.maximumTries, maximumTries, jsonObject, "tries");
        this.fieldValues.put(columns.tries, maximumTries);
        this.fieldValues.put(columns.completedColumn, jsonObject.optBoolean("completed", false));
        JSONArray games = jsonObject.optJSONArray("games");
        if (games != null) {
            for (int i = 0; i < games.length(); i++) {
                // getJSONObject throws JSONException if an element is not an object, and this
                // constructor passes it on.
                JSONObject game = games.getJSONObject(i);
                QuizResult2 result = new QuizResult2(game);
                this.addGame(result);
            }
        }
    }
}
