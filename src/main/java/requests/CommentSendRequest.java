/*
 * Builds an uncached GET to the global background endpoint with no parameters, so its result is
 * never served from cache.
 */
package requests;

import service.ApiEndpoints;
import service.ServiceRequest;

/**
 * The splash screen's first request for a user who is not logged in (GET_GLOBAL_BACKGROUND). The
 * (String, int) requests that other callers made under this name are api.request.ApiRequest's.
 */
public final class CommentSendRequest extends ServiceRequest {
    public CommentSendRequest() {
        requestName = "GET_GLOBAL_BACKGROUND";
        method = "GET";
        url = ApiEndpoints.GLOBAL_BACKGROUND_URL;
        cacheable = false;
    }
}
