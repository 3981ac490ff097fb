/*
 * Carries the parsed standings next to the inherited status; RequestType leaves standings null
 * when the body had none or building it failed.
 */
package responses;

import app.ranking.model.RankingStandings;

import service.ServiceResponse;

/**
 * Answer to a ranking category or group request.
 */
public final class RankingResponse extends ServiceResponse {
    public RankingStandings standings;
}
