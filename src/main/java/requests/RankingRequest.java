/*
 * Builds an uncached POST for one page of ranking standings; for example, limit 20 with offset 40
 * asks for rows 41 to 60.
 */
package requests;

import service.ApiEndpoints;
import service.ServiceRequest;

/**
 * One page of a ranking category's standings (RANKING_CATEGORY): limit rows from offset.
 */
public final class RankingRequest extends ServiceRequest {

    public RankingRequest(String worldToken, Long rankingId, Long categoryId, int limit, int offset) {
        this.requestName = "RANKING_CATEGORY";
        this.method = "POST";
        this.url = ApiEndpoints.RANKING_CATEGORY;
        this.cacheable = false;
        // The world token goes through addParam, while the ranking ids and the paging values go
        // into the body.
        addParam("world_token", worldToken);
        addBodyParam("ranking_id", rankingId);
        addBodyParam("ranking_category_id", categoryId);
        addBodyParam("limit", limit);
        addBodyParam("offset", offset);
    }
}
