/*
 * Sets up a POST to the document's links path with the world token as a body parameter, and marks
 * it as never cached.
 */
package app.request;

import app.ui.SessionManager;

import service.ApiUrls;
import service.ServiceRequest;

/**
 * Lists the share links of a document (GET_SHARED_DOCUMENT_LINKS).
 */
public final class CommentSendRequest extends ServiceRequest {
    public CommentSendRequest(Long documentId) {
        requestName = "GET_SHARED_DOCUMENT_LINKS";
        method = "POST";
        // String concatenation turns a null documentId into the text "null" in the path.
        url = ApiUrls.apiV3Url + "/links/document/" + documentId;
        cacheable = false;
        addBodyParam("world_token", SessionManager.getInstance().getStoredValue());
    }
}
