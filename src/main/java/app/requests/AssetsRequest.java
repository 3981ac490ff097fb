/*
 * Builds an uncached POST to the external photos endpoint. Its body carries the session manager's
 * stored value as world_token, plus the query, the category and the count as limit. Everything is
 * fixed in the constructor, so each search needs a new instance.
 */
package app.requests;

import app.ui.SessionManager;
import service.ApiEndpoints;
import service.ServiceRequest;

/** Asks for random external photos for a query and a category; count is sent as the server's limit. */
public final class AssetsRequest extends ServiceRequest {

    public AssetsRequest(String query, String category, int count) {
        this.requestName = "GET_RANDOM_EXTERNAL_ASSETS";
        this.method = "POST";
        this.url = ApiEndpoints.EXTERNAL_PHOTOS_URL;
        this.cacheable = false;
        addBodyParam("world_token", SessionManager.getInstance().getStoredValue());
        addBodyParam("query", query);
        addBodyParam("category", category);
        addBodyParam("limit", count);
    }
}
