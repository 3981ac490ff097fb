/*
 * Builds an uncached GET for one document's completed users, with the document id in the path.
 */
package completion;

import service.ApiUrls;
import service.ServiceRequest;

/**
 * Asks for the users who completed a document (request "GET_COMPLETED_USERS_DOC").
 */
public final class CompletedUsersRequest extends ServiceRequest {
    public CompletedUsersRequest(long documentId) {
        super();
        this.requestName = "GET_COMPLETED_USERS_DOC";
        this.method = "GET";
        // %s prints the long in decimal, so id 42 gives a path ending in
        // "/documents/42/completed_users".
        this.url = String.format(ApiUrls.apiV3Url + "/documents/%s/completed_users", documentId);
        this.cacheable = false;
    }
}
