/*
 * One flag picks both the request name and the path. The world token from the session is sent as a
 * query parameter, and the result is never cached.
 */
package app.contents;

import app.ui.SessionManager;

import service.ApiUrls;
import service.ServiceRequest;

/**
 * The user's own documents in the current world: the published ones (GET_PUBLICATIONS) or the
 * drafts (GET_DRAFTS). MyContentsParser reads the answer.
 */
public final class MyContentsRequest extends ServiceRequest {

    public MyContentsRequest(boolean published) {
        this.requestName = published ? "GET_PUBLICATIONS" : "GET_DRAFTS";
        this.method = "GET";
        this.url = ApiUrls.apiV3Url + (published ? "/documents/published" : "/documents/drafts");
        this.cacheable = false;
        addParam("world_token", SessionManager.getInstance().getStoredValue());
    }
}
