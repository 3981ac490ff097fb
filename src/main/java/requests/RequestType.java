/*
 * Turns a ranking answer's JSON into a RankingResponse: the base handler parses the envelope into
 * the response, then the standings are built from the result object when one is present.
 */
package requests;

import app.ranking.model.RankingStandings;

import responses.RankingResponse;

import service.JsonResponseHandler;

/**
 * Reads a ranking category or group answer into a RankingResponse; standings stays null when the
 * body has no result object.
 */
public final class RequestType extends JsonResponseHandler<RankingResponse> {
    public final int kind;

    public RequestType(int kind) {
        this.kind = kind;
    }

    @Override
    public final RankingResponse convert(String json) {
        RankingResponse response = new RankingResponse();
        // resultObject is read only after parseResponse has run on this body.
        parseResponse(json, response);
        if (resultObject != null) {
            // If building the standings throws, the response is still returned but marked
            // unsuccessful, and standings keeps its null default.
            try {
                response.standings = new RankingStandings(resultObject);
            } catch (Exception e) {
                e.printStackTrace();
                response.success = false;
            }
        }
        return response;
    }
}
