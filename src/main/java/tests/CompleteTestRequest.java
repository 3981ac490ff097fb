/*
 * Reuses the game-sending request, with answers converted using a false flag and optional
 * wildcards, but renames it and points it at the test's completion URL.
 */
package tests;

import app.model.QuestionAnswer;

import java.util.List;
import java.util.Map;

import policy.LegalRequest;

import service.ApiEndpoints;

/**
 * Request that completes one of the user's own tests.
 */
public final class CompleteTestRequest extends LegalRequest {
    public CompleteTestRequest(long testId, List<QuestionAnswer> questionAnswers, long gameId, Map<String, Integer> wildcardMap) {
        super(questionAnswers, gameId, wildcardMap, false);
        this.requestName = "COMPLETE_OWN_TEST";
        // testId is formatted into the endpoint pattern, while the POST method and the world token
        // come from the parent.
        this.url = String.format(ApiEndpoints.COMPLETE_OWN_TEST, testId);
    }
}
