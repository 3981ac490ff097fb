/*
 * POSTs to apiV3Url plus /links/create with the session's stored value as world_token, the
 * document id, the name and the duration id, and adds link_id only when one is given; the request
 * is never cached.
 */
package app.links;

import app.ui.SessionManager;

import service.ApiUrls;
import service.ServiceRequest;

/**
 * Creates a share link for a document, or renames and extends the link given by linkId
 * (OBTAIN_LINK).
 */
public final class CreateLinkRequest extends ServiceRequest {
    public CreateLinkRequest(Long documentId, String name, Long durationId, Long linkId) {
        requestName = "OBTAIN_LINK";
        method = "POST";
        url = ApiUrls.apiV3Url + "/links/create";
        cacheable = false;
        addBodyParam("world_token", SessionManager.getInstance().getStoredValue());
        addBodyParam("document_id", documentId);
        addBodyParam("name", name);
        addBodyParam("duration_id", durationId);
        // A null linkId leaves link_id out of the body.
        if (linkId != null) {
            addBodyParam("link_id", linkId);
        }
    }
}
