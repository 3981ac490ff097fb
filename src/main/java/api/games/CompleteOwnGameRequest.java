/*
 * Builds the legal request that reports a finished quiz: the answers, total question count and
 * category weights go to the superclass with the flag false, and the quiz id is formatted into the
 * endpoint URL.
 */
package api.games;

import app.model.QuestionAnswer;
import policy.LegalRequest;
import service.ApiEndpoints;

import java.util.List;
import java.util.Map;

public final class CompleteOwnGameRequest extends LegalRequest {

    public CompleteOwnGameRequest(final long quizId, final List<QuestionAnswer> answers, final long totalQuestions, final Map<String, Integer> categoryWeights) {
        super(answers, totalQuestions, categoryWeights, false);
        this.requestName = "COMPLETE_OWN_GAME";
        this.url = String.format(ApiEndpoints.COMPLETE_OWN_GAME_URL, quizId);
    }
}
