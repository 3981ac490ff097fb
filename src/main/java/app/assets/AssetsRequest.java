/*
 * The constructor chosen picks the request. With no argument it is the token GET; with a world
 * token it is the ranking POST, which carries the token in its body. Neither request is cached.
 */
package app.assets;

import service.ApiUrls;
import service.ServiceRequest;

/**
 * The token that the chart pages of the web views take (CHART_TOKEN), and the general rankings of a
 * world (RANKING_GENERAL). ChartLoaderCallbacks parses both.
 */
public final class AssetsRequest extends ServiceRequest {

    public AssetsRequest() {
        this.requestName = "CHART_TOKEN";
        this.method = "GET";
        this.url = ApiUrls.apiV3Url + "/charts/token";
        this.cacheable = false;
    }

    public AssetsRequest(String worldToken) {
        this.requestName = "RANKING_GENERAL";
        this.method = "POST";
        this.url = ApiUrls.apiV3Url + "/ranking/general";
        this.cacheable = false;
        // Goes into the body, not the query, because this request is a POST.
        addBodyParam("world_token", worldToken);
    }
}
