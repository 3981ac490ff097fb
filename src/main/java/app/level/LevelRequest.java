/*
 * Builds a POST request. The slug form fetches levels without caching; the document id form
 * targets the visualization increase endpoint for that document.
 */
package app.level;

import service.ApiEndpoints;
import service.ServiceRequest;

public final class LevelRequest extends ServiceRequest {

    public LevelRequest(String slug) {
        requestName = "LEVELS";
        method = "POST";
        url = ApiEndpoints.LEVELS_URL + slug;
        cacheable = false;
    }

    public LevelRequest(long documentId) {
        requestName = "VISUALIZATION_INCREASE";
        method = "POST";
        url = String.format(ApiEndpoints.VISUALIZATION_INCREASE_URL, documentId);
    }

}
