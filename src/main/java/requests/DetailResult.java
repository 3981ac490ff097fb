/*
 * Builds an uncached GET whose URL is the endpoint pattern filled in with the session's stored
 * value and the document id.
 */
package requests;

import app.ui.SessionManager;

import service.ApiEndpoints;
import service.ServiceRequest;

/**
 * Fetches one document of the current world by its id (GET_DOCUMENT_DATA).
 */
public final class DetailResult extends ServiceRequest {
    public DetailResult(Long documentId, int version) {
        requestName = "GET_DOCUMENT_DATA";
        method = "GET";
        // The format receives two arguments in order: the stored session value first, then the id.
        url = String.format(ApiEndpoints.DELETE_DOCUMENT_URL, SessionManager.getInstance().getStoredValue(), documentId);
        cacheable = false;
    }
}
