/*
 * Builds POST requests for three endpoints, picked by constructor signature: a document search
 * with filter flags, a fetch of pending questions for a category, and a level-up call. Each
 * constructor sets the request name, method, URL and body parameters on the ServiceRequest base.
 * The last two also mark themselves non-cacheable.
 */
package net.ellazo;

import app.ui.SessionManager;
import service.ApiEndpoints;
import service.ServiceRequest;

public final class ActionRequest extends ServiceRequest {
    public ActionRequest(boolean hasTest, boolean hasQuestion, boolean isFavToUser, boolean isCompletedByUser, boolean isNewToUser, boolean isSharedByUser, boolean orderByRating, long folderId, String searchedText) {
        // This constructor leaves cacheable at whatever the base class set.
        this.requestName = "SEARCH_DOCUMENT";
        this.method = "POST";
        // The stored session value both fills the URL template and is sent as world_token; the
        // other two constructors take the token from their caller instead.
        this.url = String.format(ApiEndpoints.SEARCH_DOCUMENT_URL, SessionManager.getInstance().getStoredValue());
        this.addBodyParam("world_token", SessionManager.getInstance().getStoredValue());
        this.addBodyParam("internal_links_redirected", Boolean.TRUE);
        this.addBodyParam("has_test", hasTest);
        this.addBodyParam("has_question", hasQuestion);
        this.addBodyParam("is_fav_to_user", isFavToUser);
        this.addBodyParam("is_completed_by_user", isCompletedByUser);
        this.addBodyParam("is_new_to_user", isNewToUser);
        this.addBodyParam("is_shared_by_user", isSharedByUser);
        this.addBodyParam("searched_text", searchedText);
        this.addBodyParam("order_by_rating", orderByRating);
        this.addBodyParam("folder_id", folderId);
    }

    public ActionRequest(String worldToken, long categoryId, int mode) {
        this.requestName = "PENDING_QUESTIONS";
        this.method = "POST";
        this.url = ApiEndpoints.PENDING_QUESTIONS_URL;
        this.cacheable = false;
        this.addBodyParam("world_token", worldToken);
        this.addBodyParam("category_id", categoryId);
        // The limit is fixed at 10 questions per call, whatever the caller passes.
        this.addBodyParam("limit", 10);
    }

    public ActionRequest(String worldToken, long levelId) {
        this.requestName = "LEVEL_UP";
        this.method = "POST";
        this.url = ApiEndpoints.LEVEL_UP_URL;
        this.cacheable = false;
        this.addBodyParam("world_token", worldToken);
        this.addBodyParam("level_id", levelId);
    }
}
