/*
 * Builds the service requests for document game ranking, pending challenges and push endpoint
 * token updates. Each constructor fills the inherited request fields, and none of these three
 * requests is cached.
 */
package app.challenge;

import service.ApiEndpoints;
import service.ServiceRequest;

public final class ChallengeRequest extends ServiceRequest {

	public ChallengeRequest(long documentId) {
        requestName = "RANKING_DOCUMENT_GAME";
        method = "GET";
        url = String.format(ApiEndpoints.RANKING_DOCUMENT_GAME_URL, documentId, 10);
        cacheable = false;
	}

    public ChallengeRequest(String uid) {
        requestName = "CHALLENGES_PENDING";
        method = "POST";
        url = ApiEndpoints.CHALLENGES_URL + uid;
        cacheable = false;
    }

    public ChallengeRequest(String newToken, String oldToken) {
        requestName = "SNS_UPDATE_ENDPOINT";
        method = "POST";
        url = ApiEndpoints.SNS_UPDATE_URL;
        cacheable = false;
        // The new token and the one it replaces travel as body parameters.
        addBodyParam("token", newToken);
        addBodyParam("old_token", oldToken);
    }

}
