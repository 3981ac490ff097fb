/*
 * Builds an uncached POST to the levels endpoint with "user/" and the world token appended to the
 * path, for example LEVELS_URL + "user/abc" for token abc; no body parameters are added.
 */
package requests;

import service.ApiEndpoints;
import service.ServiceRequest;

/**
 * Asks for the user's level breakdown in a world (kind 3, the only kind that MyLevelActivity
 * sends).
 */
public final class MyLevelRequest extends ServiceRequest {
    public MyLevelRequest(String worldToken, int kind) {
        requestName = "MY_LEVEL";
        method = "POST";
        url = ApiEndpoints.LEVELS_URL + "user/" + worldToken;
        cacheable = false;
    }
}
