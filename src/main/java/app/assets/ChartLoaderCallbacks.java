/*
 * convert always runs parseResponse for the common fields, then reads resultObject according to
 * mode. Any mode other than 0 takes the rankings path. A result that parses but lacks the expected
 * key or array sets success to false, overriding whatever the server said.
 */
package app.assets;

import app.ranking.list.RankingListResponse;
import app.ranking.model.Ranking;

import chart.ChartResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import service.JsonResponseHandler;
import service.ServiceResponse;

/**
 * Mode 0 reads the chart token into a ChartResponse; mode 1 reads the general rankings into a
 * RankingListResponse. A missing result or list marks the response failed.
 */
public final class ChartLoaderCallbacks extends JsonResponseHandler<ServiceResponse> {

    public final int mode;

    public ChartLoaderCallbacks(int mode) {
        this.mode = mode;
    }

    @Override
    public final ServiceResponse convert(String json) {
        if (mode == 0) {
            ChartResponse response = new ChartResponse();
            parseResponse(json, response);
            if (resultObject != null && resultObject.has("token")) {
                response.token = resultObject.optString("token");
                // The token is also copied into the generic data field, so readers of data see it
                // too.
                response.data = response.token;
            } else {
                // A result without a token key fails even when the server flagged success.
                response.success = false;
            }
            return response;
        }
        RankingListResponse response = new RankingListResponse();
        parseResponse(json, response);
        JSONArray rankings = resultObject != null ? resultObject.optJSONArray("rankings") : null;
        if (rankings == null) {
            response.success = false;
            return response;
        }
        // Entries that are not objects are skipped. If a Ranking constructor throws, the whole
        // response is marked failed, but the rankings added before it stay in the list.
        try {
            for (int i = 0; i < rankings.length(); i++) {
                JSONObject ranking = rankings.optJSONObject(i);
                if (ranking != null) {
                    response.rankings.add(new Ranking(ranking));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            response.success = false;
        }
        return response;
    }
}
