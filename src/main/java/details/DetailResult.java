/*
 * Builds an uncached GET on the users path for one user world id, passed as its decimal text in
 * "user_world_ids", and keeps kind for whoever handles the answer.
 */
package details;

import service.ApiUrls;
import service.ServiceRequest;

/**
 * Asks for the details of the given users (request "GET_USERS"), read by UsersResponseParser.
 */
public final class DetailResult extends ServiceRequest {
    public final int kind;

    public DetailResult(long userWorldId, int kind) {
        super();
        this.kind = kind;
        this.requestName = "GET_USERS";
        this.method = "GET";
        this.url = ApiUrls.apiV3Url + "/users";
        addParam("user_world_ids", Long.toString(userWorldId));
        this.cacheable = false;
    }
}
