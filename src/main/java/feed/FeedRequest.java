/*
 * Builds an uncached GET on a document's activity path, with the paging offset as a parameter:
 * documentId 5 and offset 20 give "/documents/5/activity" with offset "20".
 */
package feed;

import service.ApiUrls;
import service.ServiceRequest;

/**
 * Asks for one page of a document's activity feed (request "FEED"), from the given offset.
 */
public final class FeedRequest extends ServiceRequest {
    public FeedRequest(long documentId, int offset) {
        super();
        this.requestName = "FEED";
        this.method = "GET";
        this.url = String.format(ApiUrls.apiV3Url + "/documents/%s/activity", documentId);
        addParam("offset", Integer.toString(offset));
        this.cacheable = false;
    }
}
