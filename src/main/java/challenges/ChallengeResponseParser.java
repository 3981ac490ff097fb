/*
 * Turns a raw JSON response into one of two result types, chosen by the mode fixed at
 * construction: 0 gives a ChallengesResponse with the played games, and any other value gives
 * ChallengeStatistics. Both paths first let parseResponse fill the shared fields and set
 * resultObject, then read their data from that object.
 */
package challenges;

import app.model.DefaultTable;
import app.ui.GameJsonParser;

import java.util.ArrayList;

import stats.ChallengeStatistics;

import org.json.JSONArray;
import org.json.JSONObject;

import service.JsonResponseHandler;

public final class ChallengeResponseParser extends JsonResponseHandler {
    /**
     * Read on each convert call; only 0 is handled specially, and every other value falls to the
     * statistics branch.
     */
    public final int mode;

    public ChallengeResponseParser(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object convert(String s) {
        switch (this.mode) {
            case 0:
                ChallengesResponse challengesResponse = new ChallengesResponse();
                parseResponse(s, challengesResponse);
                JSONObject jSONObject = this.resultObject;
                // When resultObject is null, the response is returned as parseResponse left it,
                // with no games and success untouched.
                if (jSONObject != null) {
                    JSONArray optJSONArray = jSONObject.optJSONArray("games");
                    if (optJSONArray != null) {
                        ArrayList<DefaultTable> arrayList = new ArrayList<>();
                        GameJsonParser.readPlayedGames(arrayList, optJSONArray);
                        challengesResponse.games = arrayList;
                        return challengesResponse;
                    }
                    // A result object that lacks a "games" array counts as a failure.
                    challengesResponse.success = false;
                    return challengesResponse;
                }
                return challengesResponse;
            default:
                ChallengeStatistics challengeStatistics = new ChallengeStatistics();
                parseResponse(s, challengeStatistics);
                JSONObject jSONObject2 = this.resultObject;
                if (jSONObject2 != null) {
                    jSONObject2.optInt("total_question_points", 0);
                    this.resultObject.optInt("total_questions_added", 0);
                    // Each counter defaults to 0, and the median to 0.0, when its key is absent.
                    challengeStatistics.questionReviews = this.resultObject.optInt("total_question_reviews", 0);
                    challengeStatistics.questionsAccepted = this.resultObject.optInt("total_questions_accepted", 0);
                    challengeStatistics.questionsPending = this.resultObject.optInt("total_questions_pending", 0);
                    challengeStatistics.questionsRejected = this.resultObject.optInt("total_questions_rejected", 0);
                    challengeStatistics.createdPoints = this.resultObject.optInt("total_questions_created_points", 0);
                    challengeStatistics.reviewPoints = this.resultObject.optInt("total_questions_review_points", 0);
                    challengeStatistics.addedMedian = this.resultObject.optDouble("total_questions_added_median", 0.0d);
                    challengeStatistics.pendingQuestions = this.resultObject.optInt("total_pending_questions", 0);
                    return challengeStatistics;
                }
                // A missing result object marks the statistics as failed, unlike the games branch,
                // which leaves success alone.
                challengeStatistics.success = false;
                return challengeStatistics;
        }
    }
}
