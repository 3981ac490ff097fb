/*
 * Builds the POST requests for three challenge endpoints, one per constructor: paged game history,
 * one ranking group, and statistics. None of them is cacheable.
 */
package challenges;

import app.ui.SessionManager;

import service.ApiEndpoints;
import service.ServiceRequest;

/**
 * Requests for the challenge history, ranking groups and statistics.
 */
public final class ChallengeRequest extends ServiceRequest {
    /**
     * The world token is sent as a parameter, while limit and offset travel in the request body.
     */
    public ChallengeRequest(String worldToken, int iOffset, int iLimit) {
        this.requestName = "CHALLENGES_HISTORY";
        this.method = "POST";
        this.url = ApiEndpoints.CHALLENGES_HISTORY;
        this.cacheable = false;
        addParam("world_token", worldToken);
        addBodyParam("limit", iLimit);
        addBodyParam("offset", iOffset);
    }

    public ChallengeRequest(String str, Long lRankingId, Long lCategoryId, Long lGroupId) {
        this.requestName = "RANKING_GROUP";
        this.method = "POST";
        this.url = ApiEndpoints.RANKING_GROUP;
        this.cacheable = false;
        addParam("world_token", str);
        addBodyParam("ranking_id", lRankingId);
        addBodyParam("ranking_category_id", lCategoryId);
        addBodyParam("group_id", lGroupId);
    }

    public ChallengeRequest() {
        this.requestName = "STATISTICS";
        this.method = "POST";
        // The statistics URL ends with the session's stored value, so the session must hold it
        // before this request is built; this constructor adds no parameters.
        this.url = ApiEndpoints.STATISTICS + SessionManager.getInstance().getStoredValue();
        this.cacheable = false;
    }
}
