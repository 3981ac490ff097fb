/*
 * Carries a document's share links beside the shared response flags; the list starts out empty
 * rather than null.
 */
package links;

import app.model.ShareLink;

import service.ServiceResponse;

import java.util.ArrayList;

/**
 * The share links of a document (GET_SHARED_DOCUMENT_LINKS).
 */
public final class ShareLinksResponse extends ServiceResponse {
    public ArrayList<ShareLink> links = new ArrayList<>();
}
